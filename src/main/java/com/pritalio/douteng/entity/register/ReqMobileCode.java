/*
 * Write-only body. isRegister is a String, so the codes are sent as "1" or "2", and pkCode stays
 * null unless it is set.
 */
package com.pritalio.douteng.entity.register;

/**
 * 获取短信验证码请求: isRegister 1 注册, 2 更改绑定设备
 */
public class ReqMobileCode {
	private String isRegister;
	private String mobile;
	private String pkCode;

	public void setIsRegister(String isRegister) {
		this.isRegister = isRegister;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}
}
