package com.pritalio.douteng.entity.carinfo.unbindcar;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 解绑车辆应答
 */
public class ResCarUnBind extends BaseResponse {
}
