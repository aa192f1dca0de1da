/*
 * Read-only service entry: value is the name, and both prices are text that must be parsed before
 * they are compared.
 */
package com.pritalio.douteng.entity.repair.repairdetail;

/**
 * 一项服务: 名称、优惠价和原价
 */
public class ServiceName {
	private String value;
	private String discountPrice;
	private String price;

	public String getValue() {
		return value;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public String getPrice() {
		return price;
	}
}
