/*
 * pageIndex is the page number as text. dealerList is the only settable field, so a caller can
 * swap in another list.
 */
package com.pritalio.douteng.entity.agency.agencylist;

import java.util.ArrayList;

/**
 * 经销商列表应答的 data: 本页页码和本页经销商
 */
public class AgencyListData {
	private String pageIndex;
	private ArrayList<DealerList> dealerList;

	public String getPageIndex() {
		return pageIndex;
	}

	public ArrayList<DealerList> getDealerList() {
		return dealerList;
	}

	public void setDealerList(ArrayList<DealerList> dealerList) {
		this.dealerList = dealerList;
	}
}
