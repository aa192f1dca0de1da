/*
 * Response type that adds a CarPositionData payload to BaseResponse; the payload is null until
 * set.
 */
package com.pritalio.douteng.entity.carinfo.carposition;

import com.pritalio.douteng.entity.BaseResponse;

public class ResCarPosition extends BaseResponse {
	private CarPositionData data;

	public CarPositionData getData() {
		return data;
	}

	public void setData(CarPositionData data) {
		this.data = data;
	}
}
