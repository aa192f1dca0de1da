/*
 * Name and value pair fixed at construction; neither field has a setter.
 */
package com.pritalio.douteng.entity;

/**
 * 一项车辆配置: 名称与取值, 如 "车身尺寸" / "4564*1562"
 */
public class CarConfigs {
	private String name;
	private String value;

	public CarConfigs(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
