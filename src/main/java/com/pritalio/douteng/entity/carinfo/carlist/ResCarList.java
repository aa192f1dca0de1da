package com.pritalio.douteng.entity.carinfo.carlist;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * Response wrapper for the car list, carried in data.
 */
public class ResCarList extends BaseResponse {
	private CarListData data;

	public CarListData getData() {
		return data;
	}

	public void setData(CarListData data) {
		this.data = data;
	}
}
