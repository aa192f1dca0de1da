/*
 * Wraps one CarStatus in a carStatus field, which stays null until set.
 */
package com.pritalio.douteng.entity.carinfo.carstatus;

public class CarStatusData {
	private CarStatus carStatus;

	public CarStatus getCarStatus() {
		return carStatus;
	}

	public void setCarStatus(CarStatus carStatus) {
		this.carStatus = carStatus;
	}
}
