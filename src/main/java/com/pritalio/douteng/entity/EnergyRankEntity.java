/*
 * Carries one ranking result: a status string, a percentage, an integer rank, two power lists and
 * two mileage lists. Power lists hold MyPowerEntity items and mileage lists hold MyMileageEntity
 * items. The getters return the stored lists themselves, so a change made through a getter changes
 * this object.
 */
package com.pritalio.douteng.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 电量排行榜与里程排行对象
 */
public class EnergyRankEntity implements Serializable{

	private String status;
	/**
	 * A double, unlike level, which is an int; when unset it reads 0.0.
	 */
	private double percentLevel;
	private int level;
	private List<MyPowerEntity> energyInfo;
	private List<MyMileageEntity> mileAgeList;
	/**
	 * The First lists sit beside the full lists with the same item types; all four stay null until
	 * set.
	 */
	private List<MyPowerEntity> energyFirstInfo;
	private List<MyMileageEntity> mileAgeFirstList;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public double getPercentLevel() {
		return percentLevel;
	}
	public void setPercentLevel(double percentLevel) {
		this.percentLevel = percentLevel;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public List<MyPowerEntity> getEnergyInfo() {
		return energyInfo;
	}
	public void setEnergyInfo(List<MyPowerEntity> energyInfo) {
		this.energyInfo = energyInfo;
	}
	public List<MyMileageEntity> getMileAgeList() {
		return mileAgeList;
	}
	public void setMileAgeList(List<MyMileageEntity> mileAgeList) {
		this.mileAgeList = mileAgeList;
	}
	public List<MyPowerEntity> getEnergyFirstInfo() {
		return energyFirstInfo;
	}
	public void setEnergyFirstInfo(List<MyPowerEntity> energyFirstInfo) {
		this.energyFirstInfo = energyFirstInfo;
	}
	public List<MyMileageEntity> getMileAgeFirstList() {
		return mileAgeFirstList;
	}
	public void setMileAgeFirstList(List<MyMileageEntity> mileAgeFirstList) {
		this.mileAgeFirstList = mileAgeFirstList;
	}
	
	
	
}
