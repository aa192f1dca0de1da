/*
 * Response type that adds a CarConfigData payload to BaseResponse; the payload is null until set.
 */
package com.pritalio.douteng.entity.carinfo.carconfig;

import com.pritalio.douteng.entity.BaseResponse;

public class ResCarConfig extends BaseResponse {
	private CarConfigData data;

	public CarConfigData getData() {
		return data;
	}

	public void setData(CarConfigData data) {
		this.data = data;
	}
}
