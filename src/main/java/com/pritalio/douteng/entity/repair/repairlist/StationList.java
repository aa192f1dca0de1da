/*
 * Serializable repair-point row with getters only. Distance, coordinates and bizStatus are text,
 * so distance "800" must be parsed to 800 before any comparison.
 */
package com.pritalio.douteng.entity.repair.repairlist;

import java.io.Serializable;

/**
 * 维修点列表的一项; 距离为整数米, 坐标为百度经纬度, 都是文本
 */
public class StationList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so it reads 0 when the id is missing.
	 */
	private long stationId;
	private String stationName;
	private String address;
	private String servicePhone;
	private String distance;
	private String latitude;
	private String longitude;
	private String bizStatus;

	public long getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public String getAddress() {
		return address;
	}

	public String getServicePhone() {
		return servicePhone;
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

	public String getBizStatus() {
		return bizStatus;
	}
}
