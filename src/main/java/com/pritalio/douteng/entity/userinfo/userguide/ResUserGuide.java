/*
 * Response adding one user-guide payload to BaseResponse, null until set.
 */
package com.pritalio.douteng.entity.userinfo.userguide;

import com.pritalio.douteng.entity.BaseResponse;

public class ResUserGuide extends BaseResponse {

	private UserGuideData data;

	public UserGuideData getData() {
		return data;
	}

	public void setData(UserGuideData data) {
		this.data = data;
	}

}
