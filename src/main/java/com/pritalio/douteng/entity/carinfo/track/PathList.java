/*
 * One track point as text latitude and longitude; both must be parsed before any coordinate
 * conversion.
 */
package com.pritalio.douteng.entity.carinfo.track;

/**
 * 历史轨迹上的一个点: {"latitude":"…","longitude":"…"}, 原始GPS坐标(文本)
 */
public class PathList {
	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
