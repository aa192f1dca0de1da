/*
 * Pairs an energy value with a date, both kept as text.
 */
package com.pritalio.douteng.entity;

import java.io.Serializable;

public class MyPowerEntity implements Serializable{
	private String energyCon;
	private String theDate;
	public String getEnergyCon() {
		return energyCon;
	}
	public void setEnergyCon(String energyCon) {
		this.energyCon = energyCon;
	}
	public String getTheDate() {
		return theDate;
	}
	public void setTheDate(String theDate) {
		this.theDate = theDate;
	}
	public MyPowerEntity(String energyCon, String theDate) {
		super();
		this.energyCon = energyCon;
		this.theDate = theDate;
	}
	/**
	 * Leaves both fields null; a no-argument constructor also lets reflection-based tools create
	 * instances.
	 */
	public MyPowerEntity() {
		super();
	}
	
}
