/*
 * Immutable notice row filled by one constructor and read through getters. Every field, the image
 * included, is plain text.
 */
package com.pritalio.douteng.entity;

/**
 * 一条镇店信息: 日期、地点、时间、图片、内容
 */
public class Depot {
	private String date;
	private String place;
	private String time;
	private String image;
	private String content;

	/**
	 * Argument order is date, place, time, image, content; swapping two Strings compiles without
	 * any error.
	 */
	public Depot(String date, String place, String time, String image, String content) {
		this.date = date;
		this.place = place;
		this.time = time;
		this.image = image;
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public String getPlace() {
		return place;
	}

	public String getTime() {
		return time;
	}

	public String getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}
}
