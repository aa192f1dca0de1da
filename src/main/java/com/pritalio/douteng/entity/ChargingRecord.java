/*
 * Read-only record of one charging session, filled once by the constructor and exposed only
 * through getters. Every value is text, so amounts, durations and dates are never parsed here.
 */
package com.pritalio.douteng.entity;

/**
 * 一条充电记录: 充电站、金额、编号、时长、地点、日期
 */
public class ChargingRecord {
	private String name;
	private String money;
	private String number;
	private String time;
	private String place;
	private String date;

	/**
	 * Argument order is name, money, number, time, place, date; all are Strings, so a swapped pair
	 * still compiles.
	 */
	public ChargingRecord(String name, String money, String number, String time, String place, String date) {
		this.name = name;
		this.money = money;
		this.number = number;
		this.time = time;
		this.place = place;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public String getMoney() {
		return money;
	}

	public String getNumber() {
		return number;
	}

	public String getTime() {
		return time;
	}

	public String getPlace() {
		return place;
	}

	public String getDate() {
		return date;
	}
}
