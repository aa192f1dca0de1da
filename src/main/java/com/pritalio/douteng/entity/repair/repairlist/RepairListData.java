/*
 * pageIndex is the page number as text. stationList is the only settable field, so a caller can
 * replace the list.
 */
package com.pritalio.douteng.entity.repair.repairlist;

import java.util.ArrayList;

/**
 * 维修点列表应答的 data: 本页页码和本页维修点
 */
public class RepairListData {
	private String pageIndex;
	private ArrayList<StationList> stationList;

	public String getPageIndex() {
		return pageIndex;
	}

	public ArrayList<StationList> getStationList() {
		return stationList;
	}

	public void setStationList(ArrayList<StationList> stationList) {
		this.stationList = stationList;
	}
}
