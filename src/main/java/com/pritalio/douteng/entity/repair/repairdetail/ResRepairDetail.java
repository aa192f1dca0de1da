/*
 * Response adding one payload of service categories to BaseResponse. The payload stays null until
 * set.
 */
package com.pritalio.douteng.entity.repair.repairdetail;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 类说明:维修点详情应答
 */
public class ResRepairDetail extends BaseResponse {
	private RepairDetailData data;

	public RepairDetailData getData() {
		return data;
	}

	public void setData(RepairDetailData data) {
		this.data = data;
	}

	
}
