package com.pritalio.douteng.entity.register;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 注册应答
 */
public class ResRegister extends BaseResponse {
}
