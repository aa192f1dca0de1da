/*
 * Write-only body for changing the mobile number, with its check code and session pkCode. Unset
 * fields stay null.
 */
package com.pritalio.douteng.entity.userinfo.updatemobile;

/**
 * 修改手机号请求
 */
public class ReqUpdateMobile {
	private String checkCode;
	private String mobile;
	private String pkCode;

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}
}
