/*
 * Write-only login body filled through setters. The server can only tell a user name from a mobile
 * number through loginType. If loginType is left unset, it goes out as null.
 */
package com.pritalio.douteng.entity.login;

/**
 * 登录请求: loginType "1" 用户名登录, "0" 手机号登录; 两种方式都放在 userName 里
 */
public class ReqLogin {
	private String userName;
	private String password;
	private String loginType;
	private String deviceId;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
