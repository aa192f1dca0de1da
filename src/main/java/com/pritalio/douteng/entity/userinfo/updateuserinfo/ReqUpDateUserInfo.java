/*
 * Update request pairing the pkCode with a UserInfoData object that holds the new values. Both
 * stay null until set, and nothing is checked.
 */
package com.pritalio.douteng.entity.userinfo.updateuserinfo;

/**
 * 类说明:修改个人信息请求
 */
public class ReqUpDateUserInfo {
	
	private String pkCode;
	private UserInfoData userInfo;
	public String getPkCode() {
		return pkCode;
	}
	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}
	
	public UserInfoData getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfoData userInfo) {
		this.userInfo = userInfo;
	}
	

}
