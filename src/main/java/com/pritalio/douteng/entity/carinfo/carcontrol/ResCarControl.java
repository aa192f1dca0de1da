package com.pritalio.douteng.entity.carinfo.carcontrol;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 控制指令的应答: {"state":1,"msg":"..."}, 车辆离线时state为-2
 */
public class ResCarControl extends BaseResponse {
}
