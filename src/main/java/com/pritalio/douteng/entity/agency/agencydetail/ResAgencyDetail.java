/*
 * Response type that adds an AgencyDetailData payload to the BaseResponse fields; data stays null
 * until setData is called.
 */
package com.pritalio.douteng.entity.agency.agencydetail;

import com.pritalio.douteng.entity.BaseResponse;

import java.io.Serializable;

public class ResAgencyDetail extends BaseResponse implements Serializable {
	private AgencyDetailData data;

	public AgencyDetailData getData() {
		return data;
	}

	public void setData(AgencyDetailData data) {
		this.data = data;
	}
}
