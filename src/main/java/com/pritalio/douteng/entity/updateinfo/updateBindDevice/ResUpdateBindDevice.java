package com.pritalio.douteng.entity.updateinfo.updateBindDevice;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 更改绑定设备应答
 */
public class ResUpdateBindDevice extends BaseResponse {
}
