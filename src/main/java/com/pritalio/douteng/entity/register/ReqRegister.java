/*
 * Write-only registration body filled through setters, and unset fields stay null. No format rule,
 * such as AccountLimitUtil.passwordRule, is applied here.
 */
package com.pritalio.douteng.entity.register;

/**
 * 注册请求
 */
public class ReqRegister {
	private String checkCode;
	private String deviceId;
	private String mobile;
	private String password;
	private String userName;

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
