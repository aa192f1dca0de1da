/*
 * Serializable product entry with a read-only name (value), image address and description.
 */
package com.pritalio.douteng.entity.agency.agencydetail;

import java.io.Serializable;

/**
 * 一件商品: 名称、图片地址和介绍
 */
public class ProductName implements Serializable {
	/**
	 * Pinned to 1L, so serialized forms stay compatible when fields change, unless this value is
	 * changed.
	 */
	private static final long serialVersionUID = 1L;

	private String value;
	private String imgUrl;
	private String productInfo;

	public String getValue() {
		return value;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getProductInfo() {
		return productInfo;
	}
}
