/*
 * Immutable grid item: an int icon and a name, both fixed by the constructor.
 */
package com.pritalio.douteng.entity.home.data;

/**
 * 首页业务宫格的一项: 图标和名称
 */
public class Home {
	private int image;
	private String name;

	public Home(int image, String name) {
		this.image = image;
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public String getName() {
		return name;
	}
}
