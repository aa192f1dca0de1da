package com.pritalio.douteng.entity.updateinfo.forgetPassword;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 找回密码应答
 */
public class ResForgetPassword extends BaseResponse {
}
