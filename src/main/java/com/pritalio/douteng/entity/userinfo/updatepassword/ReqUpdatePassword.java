/*
 * Write-only body carrying the old and new passwords with the session pkCode. No format check is
 * applied here, and unset fields stay null.
 */
package com.pritalio.douteng.entity.userinfo.updatepassword;

/**
 * 修改密码请求
 */
public class ReqUpdatePassword {
	private String oldPassword;
	private String newPassword;
	private String pkCode;

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}
}
