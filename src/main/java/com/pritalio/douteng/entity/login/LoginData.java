/*
 * Holds the single pkCode value of a login through plain accessors.
 */
package com.pritalio.douteng.entity.login;

public class LoginData {
	private String pkCode;

	public String getPkCode() {
		return pkCode;
	}

	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}
	
	
	
}
