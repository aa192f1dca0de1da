/*
 * Holds pkCode, vinCode and carName strings, the same fields as ReqCarName but without
 * Serializable; every field starts null, and the setters do no checks.
 */
package com.pritalio.douteng.entity.carinfo.bindcar;

public class ReqBindCar {
	private String pkCode;
	private String vinCode;
	private String carName;

	public String getPkCode() {
		return pkCode;
	}

	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}

	public String getVinCode() {
		return vinCode;
	}

	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

}
