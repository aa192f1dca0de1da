/*
 * Write-only pair set through setters before a rename is submitted; both fields start as null.
 */
package com.pritalio.douteng.entity;

/**
 * 待提交的车辆名称修改: vin 与新名称
 */
public class CommitCarListEntity {
	private String vinCode;
	private String carName;

	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}
}
