package com.pritalio.douteng.entity.register;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 获取短信验证码应答
 */
public class ResMobileCode extends BaseResponse {
}
