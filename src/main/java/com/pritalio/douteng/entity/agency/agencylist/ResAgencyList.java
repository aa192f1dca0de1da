/*
 * Response type that adds an AgencyListData payload to BaseResponse; data starts as a fresh
 * AgencyListData instance rather than null.
 */
package com.pritalio.douteng.entity.agency.agencylist;

import com.pritalio.douteng.entity.BaseResponse;

import java.io.Serializable;

public class ResAgencyList extends BaseResponse implements Serializable{
	private AgencyListData data = new AgencyListData();

	public AgencyListData getData() {
		return data;
	}

	public void setData(AgencyListData data) {
		this.data = data;
	}
}
