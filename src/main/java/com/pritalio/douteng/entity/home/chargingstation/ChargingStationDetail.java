/*
 * Station header fields and stake grid fields share one type, but the only constructor fills just
 * the stake image and name. An object built that way returns null from getStation_name,
 * getAvailable_stake_count and getStation_address.
 */
package com.pritalio.douteng.entity.home.chargingstation;

/**
 * 充电站详情: 站名、可用桩数、地址; 网格里的一个桩用图片和桩名
 */
public class ChargingStationDetail {
	private String station_name;
	private String available_stake_count;
	private String station_address;
	private String stake_image;
	private String stake_name;

	public ChargingStationDetail(String stake_image, String stake_name) {
		this.stake_image = stake_image;
		this.stake_name = stake_name;
	}

	public String getStation_name() {
		return station_name;
	}

	public String getAvailable_stake_count() {
		return available_stake_count;
	}

	public String getStation_address() {
		return station_address;
	}

	public String getStake_name() {
		return stake_name;
	}
}
