/*
 * Read-only charging station row built in one constructor call. Every value, including distance
 * and the available count, is text and is returned unchanged.
 */
package com.pritalio.douteng.entity;

/**
 * 一个充电站: 名称、可用充电桩、编号、地址、距离
 */
public class ChargingStation {
	private String name;
	private String able;
	private String number;
	private String address;
	private String distance;

	public ChargingStation(String name, String able, String number, String address, String distance) {
		this.name = name;
		this.able = able;
		this.number = number;
		this.address = address;
		this.distance = distance;
	}

	public String getName() {
		return name;
	}

	public String getAble() {
		return able;
	}

	public String getAddress() {
		return address;
	}

	public String getDistance() {
		return distance;
	}
}
