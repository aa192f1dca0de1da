/*
 * Immutable one-name entry, set by the constructor and read through getName.
 */
package com.pritalio.douteng.entity.carinfo.cardynamic;

/**
 * 充电桩动态列表的一条
 */
public class DynamicList {
	private String name;

	public DynamicList(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
