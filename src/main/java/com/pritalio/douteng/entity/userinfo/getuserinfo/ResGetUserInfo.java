/*
 * User info response adding a single data payload to BaseResponse. It is marked Serializable with
 * a fixed serial version of 1, and the payload stays null until set.
 */
package com.pritalio.douteng.entity.userinfo.getuserinfo;

import com.pritalio.douteng.entity.BaseResponse;

import java.io.Serializable;

/**
 * 类说明:请求个人信息应答
 */
public class ResGetUserInfo extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private GetUserInfoData data;

	public GetUserInfoData getData() {
		return data;
	}

	public void setData(GetUserInfoData data) {
		this.data = data;
	}

}
