package com.pritalio.douteng.entity.carinfo.carname;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 修改车辆名称应答
 */
public class ResCarName extends BaseResponse {
}
