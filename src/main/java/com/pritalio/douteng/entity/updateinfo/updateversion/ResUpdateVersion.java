/*
 * Version-check response adding one update payload to BaseResponse. The payload stays null until
 * set.
 */
package com.pritalio.douteng.entity.updateinfo.updateversion;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 类说明:检查版本应答
 */
public class ResUpdateVersion extends BaseResponse {
	private UpdateVersionData data;

	public UpdateVersionData getData() {
		return data;
	}

	public void setData(UpdateVersionData data) {
		this.data = data;
	}

}
