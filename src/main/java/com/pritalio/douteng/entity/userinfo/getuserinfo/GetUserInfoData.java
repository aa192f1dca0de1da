/*
 * Serializable wrapper whose only content is the userInfo object, returned as it is.
 */
package com.pritalio.douteng.entity.userinfo.getuserinfo;

import java.io.Serializable;

/**
 * 个人信息应答的 data: {"userInfo":{...}}
 */
public class GetUserInfoData implements Serializable {
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
