/*
 * Immutable status cell built by the constructor. image is an int, while name and data are text
 * shown exactly as given.
 */
package com.pritalio.douteng.entity.carinfo.carinfo.data;

/**
 * 车况页的一格: 图标、名称、数据
 */
public class Condition {
	private int image;
	private String name;
	private String data;

	public Condition(int image, String name, String data) {
		this.image = image;
		this.name = name;
		this.data = data;
	}

	public int getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}
}
