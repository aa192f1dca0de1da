/*
 * Holds a car's feature settings as thirteen text fields, one per feature, each with a plain
 * getter and setter. Every value, even speakerCount, is a String, so counts arrive as text and any
 * conversion is left to the caller. All fields start as null.
 */
package com.pritalio.douteng.entity;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the JVM computes one from the class structure, so adding,
 * removing or retyping a field changes it and older serialized copies can no longer be read.
 */
public class FunctionInfo implements Serializable{
	private String carType;//车型
	private String abrs;//电子制动力分配系统
	private String remoteKey;//遥控钥匙
	private String eiRemoteKey;//电磁-遥控钥匙
	private String steerWheel;//多功能方向盘
	private String videoImages;//车辆影像
	private String driveScreen;//中控大屏幕
	private String seat;//座椅
	private String system;//导航系统
	/**
	 * Stored as text, not a number; empty or non-numeric values are not rejected.
	 */
	private String speakerCount;//扬声器
	private String powerWindow;//电动车窗
	private String backMirror;//后视镜
	private String sunShield;//遮阳帘
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getAbrs() {
		return abrs;
	}
	public void setAbrs(String abrs) {
		this.abrs = abrs;
	}
	public String getRemoteKey() {
		return remoteKey;
	}
	public void setRemoteKey(String remoteKey) {
		this.remoteKey = remoteKey;
	}
	public String getEiRemoteKey() {
		return eiRemoteKey;
	}
	public void setEiRemoteKey(String eiRemoteKey) {
		this.eiRemoteKey = eiRemoteKey;
	}
	public String getSteerWheel() {
		return steerWheel;
	}
	public void setSteerWheel(String steerWheel) {
		this.steerWheel = steerWheel;
	}
	public String getVideoImages() {
		return videoImages;
	}
	public void setVideoImages(String videoImages) {
		this.videoImages = videoImages;
	}
	public String getDriveScreen() {
		return driveScreen;
	}
	public void setDriveScreen(String driveScreen) {
		this.driveScreen = driveScreen;
	}
	public String getSeat() {
		return seat;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public String getSpeakerCount() {
		return speakerCount;
	}
	public void setSpeakerCount(String speakerCount) {
		this.speakerCount = speakerCount;
	}
	public String getPowerWindow() {
		return powerWindow;
	}
	public void setPowerWindow(String powerWindow) {
		this.powerWindow = powerWindow;
	}
	public String getBackMirror() {
		return backMirror;
	}
	public void setBackMirror(String backMirror) {
		this.backMirror = backMirror;
	}
	public String getSunShield() {
		return sunShield;
	}
	public void setSunShield(String sunShield) {
		this.sunShield = sunShield;
	}
	
}
