package com.pritalio.douteng.entity.userinfo.updatepassword;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 修改密码应答
 */
public class ResUpdatePassword extends BaseResponse {
}
