// Stand-in for the Baidu navigation SDK's BNRoutePlanNode: a route point (longitude first).
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
	public enum CoordinateType { BD09LL }

	private final double longitude;
	private final double latitude;
	private final String name;

	/**
	 * The description and coordinate type are dropped here, while the SDK's node keeps both for
	 * later reading.
	 */
	public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType type) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}
}
