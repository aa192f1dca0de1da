/*
 * Response adding a single ZdStoryData payload to BaseResponse. The payload stays null until set.
 */
package com.pritalio.douteng.entity.userinfo.zdstory;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 类说明:请求智能故事应答
 */
public class ResZdStory extends BaseResponse {
	private ZdStoryData data;

	public ZdStoryData getData() {
		return data;
	}

	public void setData(ZdStoryData data) {
		this.data = data;
	}
	
	
}
