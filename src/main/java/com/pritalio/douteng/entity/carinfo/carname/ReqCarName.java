/*
 * Serializable holder for pkCode, vinCode and carName strings, with the same fields as ReqBindCar;
 * the explicit serialVersionUID means the JVM does not compute one from the class shape.
 */
package com.pritalio.douteng.entity.carinfo.carname;

import java.io.Serializable;

public class ReqCarName implements Serializable{
	private static final long serialVersionUID = 1L;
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
