/*
 * Holds one reading of a vehicle's state: an int status plus text values for battery level, range,
 * mileage, time and charge state. Every value except status is a String, so any number parsing is
 * left to the caller. toString lists every field by name.
 */
package com.pritalio.douteng.entity;

public class ConditionInfo {
	/**
	 * The code sets no limit on this value; an unset field reads as 0.
	 */
	private int status; // 车辆是否为联网
	private String errorMsg; // 联网情况下,为null;未联网时,为失败原因;
	/**
	 * Kept exactly as supplied; no unit or range is checked here.
	 */
	private String electricQuantity; // 电池剩余电量
	private String cruisingDistance; // 续航里程
	private String todayMileage; // 今日里程
	private String totalMileage; // 总里程
	private String cruisingTime; // 续航时间
	private String chargeStatus; // 充电状态
	

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getElectricQuantity() {
		return electricQuantity;
	}

	public void setElectricQuantity(String electricQuantity) {
		this.electricQuantity = electricQuantity;
	}

	public String getCruisingDistance() {
		return cruisingDistance;
	}

	public void setCruisingDistance(String cruisingDistance) {
		this.cruisingDistance = cruisingDistance;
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

	public String getCruisingTime() {
		return cruisingTime;
	}

	public void setCruisingTime(String cruisingTime) {
		this.cruisingTime = cruisingTime;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	@Override
	public String toString() {
		// String concatenation prints nulls as the text null, so a fresh object shows status=0 and
		// null for every string field.
		return "ConditionInfo [status=" + status + ", errorMsg=" + errorMsg
				+ ", electricQuantity=" + electricQuantity
				+ ", cruisingDistance=" + cruisingDistance + ", todayMileage="
				+ todayMileage + ", totalMileage=" + totalMileage
				+ ", cruisingTime=" + cruisingTime + ", chargeStatus="
				+ chargeStatus + "]";
	}
	

}
