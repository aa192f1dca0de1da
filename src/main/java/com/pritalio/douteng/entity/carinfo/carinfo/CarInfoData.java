/*
 * Serializable wrapper whose only content is the carInfo object, returned as it is.
 */
package com.pritalio.douteng.entity.carinfo.carinfo;

import java.io.Serializable;

/**
 * 车况应答的data部分: {"carInfo":{...}}
 */
public class CarInfoData implements Serializable {
	private CarInfo carInfo;

	public CarInfo getCarInfo() {
		return carInfo;
	}
}
