/*
 * Response type that adds a CarDynamicData payload to BaseResponse; the payload is null until set.
 */
package com.pritalio.douteng.entity.carinfo.cardynamic;

import com.pritalio.douteng.entity.BaseResponse;

public class ResCarDynamic extends BaseResponse {
	private CarDynamicData data;

	public CarDynamicData getData() {
		return data;
	}

	public void setData(CarDynamicData data) {
		this.data = data;
	}
}
