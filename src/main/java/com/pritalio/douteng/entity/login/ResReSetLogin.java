package com.pritalio.douteng.entity.login;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 退出登录应答
 */
public class ResReSetLogin extends BaseResponse {
}
