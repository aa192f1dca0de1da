/*
 * Holds the grouped product list; the getter returns the list object itself, so callers share it.
 */
package com.pritalio.douteng.entity.agency.agencydetail;

import java.util.ArrayList;

/**
 * 经销商详情应答的 data: 按类别分组的商品
 */
public class AgencyDetailData {
	private ArrayList<ProductList> productList;

	public ArrayList<ProductList> getProductList() {
		return productList;
	}
}
