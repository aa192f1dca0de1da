/*
 * Holds one car's VIN code, display name and id as a serializable value object; every field is
 * read and written through plain getters and setters with no checks.
 */
package com.pritalio.douteng.entity.carinfo.carlist;

import java.io.Serializable;

public class CarList implements Serializable {

	/**
	 * The only constructor sets vinCode and carName; carId stays null until setCarId is called.
	 */
	private String carId;
	private String vinCode;
	private String carName;

	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	/**
	 * Both arguments are stored as given, so null or empty values pass through unchanged.
	 */
	public CarList(String vinCode, String carName) {
		super();
		this.vinCode = vinCode;
		this.carName = carName;
	}
	public String getVinCode() {
		return vinCode;
	}
	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}
	public String getCarId() {
		return carId;
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	
}
