/*
 * Serializable response that adds a CarInfoData payload to BaseResponse; data is null until
 * setData is called.
 */
package com.pritalio.douteng.entity.carinfo.carinfo;

import com.pritalio.douteng.entity.BaseResponse;

import java.io.Serializable;

public class ResCarInfo extends BaseResponse implements Serializable {

	private CarInfoData data;

	public CarInfoData getData() {
		return data;
	}

	public void setData(CarInfoData data) {
		this.data = data;
	}

}
