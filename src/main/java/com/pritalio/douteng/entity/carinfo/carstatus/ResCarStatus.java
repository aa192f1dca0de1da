/*
 * Response type that adds a CarStatusData payload, which in turn wraps CarStatus, to the
 * BaseResponse fields.
 */
package com.pritalio.douteng.entity.carinfo.carstatus;

import com.pritalio.douteng.entity.BaseResponse;

public class ResCarStatus extends BaseResponse {
	private CarStatusData data;

	public CarStatusData getData() {
		return data;
	}

	public void setData(CarStatusData data) {
		this.data = data;
	}
	
	
}
