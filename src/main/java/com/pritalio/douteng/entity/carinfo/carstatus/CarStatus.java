/*
 * Holds the door, lamp, heating, cooling and trunk states as free-form strings. No set of allowed
 * values is enforced, so callers must agree on the encoding. Unlike CarInfo, it does not implement
 * Serializable.
 */
package com.pritalio.douteng.entity.carinfo.carstatus;

public class CarStatus {
	// 车门状态
	private String doorStatus;
	// 车灯状态
	private String lampStatus;
	
	// 暖风状态
	private String heatingStatus;
	
	// 冷风状态
	private String coldStatus;
	
	// 后备箱状态
	private String trunkStatus;

	
	/**
	 * Getters return the stored string unchanged, including null for a status that was never set.
	 */
	public String getDoorStatus() {
		return doorStatus;
	}

	public void setDoorStatus(String doorStatus) {
		this.doorStatus = doorStatus;
	}

	public String getLampStatus() {
		return lampStatus;
	}

	public void setLampStatus(String lampStatus) {
		this.lampStatus = lampStatus;
	}

	public String getHeatingStatus() {
		return heatingStatus;
	}

	public void setHeatingStatus(String heatingStatus) {
		this.heatingStatus = heatingStatus;
	}

	public String getColdStatus() {
		return coldStatus;
	}

	public void setColdStatus(String coldStatus) {
		this.coldStatus = coldStatus;
	}

	public String getTrunkStatus() {
		return trunkStatus;
	}

	public void setTrunkStatus(String trunkStatus) {
		this.trunkStatus = trunkStatus;
	}
	
	

}
