/*
 * Immutable repair-point entry. Name, address and distance are set once in that order, and
 * distance stays text, so no unit is enforced.
 */
package com.pritalio.douteng.entity;

/**
 * 推荐维修点: 名称、地址、距离
 */
public class FaultDetail2 {
	private String name;
	private String address;
	private String distance;

	public FaultDetail2(String name, String address, String distance) {
		this.name = name;
		this.address = address;
		this.distance = distance;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getDistance() {
		return distance;
	}
}
