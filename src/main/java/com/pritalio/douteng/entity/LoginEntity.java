/*
 * Carries a login reply: status and error message as strings, plus the code returned on login, all
 * null until set.
 */
package com.pritalio.douteng.entity;

import java.io.Serializable;

/**
 * 登录对象
 */
public class LoginEntity implements Serializable{

	private String errorMSG;
	/**
	 * The status is text rather than a number, so compare it as a string.
	 */
	private String status;
	/**
	 * 关于登录以返回PkCode
	 */
	private String pkCode;
	
	public String getErrorMSG() {
		return errorMSG;
	}
	public void setErrorMSG(String errorMSG) {
		this.errorMSG = errorMSG;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPkCode() {
		return pkCode;
	}
	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}
	
 
}
