/*
 * Write-only request body, also used for repair points through ReqRepairList. Every value,
 * including the page numbers, page size and coordinates, is text. Any setter that is not called
 * leaves its field null.
 */
package com.pritalio.douteng.entity.agency.agencylist;

/**
 * 附近网点列表请求 (经销商和维修点共用), 字段名即 JSON 键
 */
public class ReqAgencyList {
	private String pkCode;
	private String paging;
	private String pageIndex;
	private String pageSize;
	private String lat;
	private String lng;
	private String keyWord;

	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}

	public void setPaging(String paging) {
		this.paging = paging;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
}
