package com.pritalio.douteng.entity.repair.repairlist;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 类说明:请求维修点应答
 */
public class ResRepairList extends BaseResponse {
	/**
	 * Empty until set, so callers can fill it in.
	 */
	private RepairListData data = new RepairListData();

	public RepairListData getData() {
		return data;
	}

	public void setData(RepairListData data) {
		this.data = data;
	}

	
}
