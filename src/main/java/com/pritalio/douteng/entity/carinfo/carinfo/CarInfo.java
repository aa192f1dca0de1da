/*
 * Serializable holder for car readings, each kept as a String exactly as set, so any number
 * parsing or unit handling happens outside it. It declares no serialVersionUID, so the JVM derives
 * one from the class shape, and changing the fields changes that value.
 */
package com.pritalio.douteng.entity.carinfo.carinfo;

import java.io.Serializable;

public class CarInfo implements Serializable {
	// 当前电量
	private String electricQuantity;
	// 今日行驶
	private String todayMileage;
	// 累计行驶
		private String totalMileage;
	// 续航里程
	private String enduranceMile;
	// 续航时间
	private String enduranceTime;
	// 爱车日程
	private String useCarDay;
	// 本周行驶
	private String weekMile;
	// 百公里耗电
	private String mileQuantity;
	
	/**
	 * The charge status has no descriptive comment like the fields above, and no fixed set of
	 * values is enforced, so any string is accepted.
	 */
	private String chargeStatus;

	public String getElectricQuantity() {
		return electricQuantity;
	}

	public void setElectricQuantity(String electricQuantity) {
		this.electricQuantity = electricQuantity;
	}

	public String getTodayMileage() {
		return todayMileage;
	}

	public void setTodayMileage(String todayMileage) {
		this.todayMileage = todayMileage;
	}
	
	public String getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}

	/**
	 * Range distance and range time are separate strings, so nothing keeps them consistent with
	 * each other or with electricQuantity.
	 */
	public String getEnduranceMile() {
		return enduranceMile;
	}

	public void setEnduranceMile(String enduranceMile) {
		this.enduranceMile = enduranceMile;
	}

	public String getEnduranceTime() {
		return enduranceTime;
	}

	public void setEnduranceTime(String enduranceTime) {
		this.enduranceTime = enduranceTime;
	}

	public String getUseCarDay() {
		return useCarDay;
	}

	public void setUseCarDay(String useCarDay) {
		this.useCarDay = useCarDay;
	}

	public String getWeekMile() {
		return weekMile;
	}

	public void setWeekMile(String weekMile) {
		this.weekMile = weekMile;
	}

	public String getMileQuantity() {
		return mileQuantity;
	}

	public void setMileQuantity(String mileQuantity) {
		this.mileQuantity = mileQuantity;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}


}
