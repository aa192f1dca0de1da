package com.pritalio.douteng.entity.repair.repairlist;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 类说明:请求维修点应答
 */
public class ResRepairList extends BaseResponse {
	/**
	 * Null until set; check before reading the list.
	 */
	private RepairListData data;

	public RepairListData getData() {
		return data;
	}

	public void setData(RepairListData data) {
		this.data = data;
	}

	
}
