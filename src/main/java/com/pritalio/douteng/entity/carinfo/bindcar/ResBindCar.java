package com.pritalio.douteng.entity.carinfo.bindcar;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 添加车辆应答
 */
public class ResBindCar extends BaseResponse {
}
