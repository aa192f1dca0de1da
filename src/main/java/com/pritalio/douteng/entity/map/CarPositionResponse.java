package com.pritalio.douteng.entity.map;

import com.pritalio.douteng.entity.carinfo.carposition.ResCarPosition;

/**
 * 车辆位置应答, 即 ResCarPosition
 */
public class CarPositionResponse extends ResCarPosition {
}
