/*
 * The sex codes here differ from the "男"/"女" text that UserInfo returns when read.
 */
package com.pritalio.douteng.entity.userinfo.updateuserinfo;

/**
 * 修改个人信息的内容: 只设置要改的一项, 未设置的项(null)不会出现在请求里
 */
public class UserInfoData {
	private String nickName;
	private String sex; // "1" 男, "2" 女

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
