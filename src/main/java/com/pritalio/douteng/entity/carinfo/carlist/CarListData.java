/*
 * Wraps the carList array; the getter hands back the same list object.
 */
package com.pritalio.douteng.entity.carinfo.carlist;

import java.util.ArrayList;

/**
 * 车辆列表应答的data部分: {"carList":[{"vinCode","carName"}]}
 */
public class CarListData {
	private ArrayList<CarList> carList;

	public ArrayList<CarList> getCarList() {
		return carList;
	}
}
