/*
 * Write-only body for resetting a password by SMS code. Setters fill it, and any field left unset
 * stays null.
 */
package com.pritalio.douteng.entity.updateinfo.forgetPassword;

/**
 * 找回密码请求
 */
public class ReqForgetPassword {
	private String checkCode;
	private String mobile;
	private String password;

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
