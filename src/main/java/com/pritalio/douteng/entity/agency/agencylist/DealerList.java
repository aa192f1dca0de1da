/*
 * Serializable dealer row whose fields have getters only. Distance and coordinates are text and
 * must be parsed before any arithmetic. For example, distance "1250" has to become 1250 before it
 * can be compared.
 */
package com.pritalio.douteng.entity.agency.agencylist;

import java.io.Serializable;

/**
 * 经销商列表的一项; 距离为整数米, 坐标为百度经纬度, 都是文本
 */
public class DealerList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so it reads 0 when the id is missing.
	 */
	private long dealerId;
	private String dealerName;
	private String address;
	private String salePhone;
	private String distance;
	private String latitude;
	private String longitude;

	public long getDealerId() {
		return dealerId;
	}

	public String getDealerName() {
		return dealerName;
	}

	public String getAddress() {
		return address;
	}

	public String getSalePhone() {
		return salePhone;
	}

	public String getDistance() {
		return distance;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
