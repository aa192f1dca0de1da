/*
 * Read-only profile fields, all text. sex holds "男", "女" or "其他" here, while UserInfoData sends
 * the codes "1" and "2", so a value read here cannot be sent back unchanged.
 */
package com.pritalio.douteng.entity.userinfo.getuserinfo;

import java.io.Serializable;

/**
 * 个人信息: 昵称、账号、手机号、性别("男"/"女"/"其他")、头像地址
 */
public class UserInfo implements Serializable {
	private String nickName;
	private String userName;
	private String mobile;
	private String sex;
	private String headImg;

	public String getNickName() {
		return nickName;
	}

	public String getUserName() {
		return userName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSex() {
		return sex;
	}

	public String getHeadImg() {
		return headImg;
	}
}
