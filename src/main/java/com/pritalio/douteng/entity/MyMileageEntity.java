/*
 * Serializable per-day mileage pair. Mileage is text, and the constructor takes the mileage before
 * the date.
 */
package com.pritalio.douteng.entity;

import java.io.Serializable;

/**
 * 某天的行驶里程 (能耗排名 mileAgeList / mileAgeFirstList 的元素)
 */
public class MyMileageEntity implements Serializable {
	private String mileAge;
	private String theDate;

	public MyMileageEntity(String mileAge, String theDate) {
		this.mileAge = mileAge;
		this.theDate = theDate;
	}

	public String getMileAge() {
		return mileAge;
	}
}
