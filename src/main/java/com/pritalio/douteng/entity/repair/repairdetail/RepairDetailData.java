/*
 * Holds the service item categories for a repair point's detail. The outer list is null until set,
 * unlike each category's own item list.
 */
package com.pritalio.douteng.entity.repair.repairdetail;

import java.util.ArrayList;

/**
 * 类说明:维修保养服务项目
 * <br>
 */
public class RepairDetailData {

	private ArrayList<ServiceList> serviceList;

	public ArrayList<ServiceList> getServiceList() {
		return serviceList;
	}

	public void setServiceList(ArrayList<ServiceList> serviceList) {
		this.serviceList = serviceList;
	}


}
