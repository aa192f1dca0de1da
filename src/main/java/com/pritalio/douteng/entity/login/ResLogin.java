/*
 * Adds a login data object to the inherited state and msg.
 */
package com.pritalio.douteng.entity.login;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 登录应答: data.pkCode 为会话码
 */
public class ResLogin extends BaseResponse {
	private LoginData data;

	public LoginData getData() {
		return data;
	}
}
