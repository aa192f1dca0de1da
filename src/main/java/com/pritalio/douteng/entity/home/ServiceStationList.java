/*
 * Serializable record for one service station. Apart from the serial version, every field is kept
 * as a string: ids, area, name, address, phone, hourly cost, coordinates and business status. Only
 * the id getter converts its value. It turns the stored text into a long and falls back to -1 when
 * the text is missing or not a number.
 */
package com.pritalio.douteng.entity.home;

import java.io.Serializable;

public class ServiceStationList implements Serializable{
	
	/**
	 * A fixed serial version keeps serialized instances readable while the field set stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String aId; // 维修点ID
	private String largeArea;
	private String station; //	维修点名称
	private String stationAddress;	//详细地址
	private String servicePhone;	//服务电话
	private String hourCost;	//单位费用
	/**
	 * Coordinates stay as text, so callers parse them if they need numbers for a map.
	 */
	private String longitude;  //经度
	private String latitude;   //纬度
	private String biz_Status;	//经营状态
	
	private String station_Id;	//门店编号
	private String station_Code;	//门店代码
	
	/**
	 * Returns a long although setaId takes a String. For "123" it returns 123; for null, "" or
	 * "12a" it returns -1. A stored "-1" also yields -1, so -1 cannot tell a missing id from that
	 * value.
	 */
	public long getaId() {
		long id = -1;
		if (aId != null && !aId.isEmpty()) {
			try {
				id = Long.parseLong(aId);
			} catch (NumberFormatException e) {
				// A failed parse, including digits too large for a long, is only printed, and the
				// -1 default is returned.
				e.printStackTrace();
			}
		}
		return id;
	}
	public void setaId(String aId) {
		this.aId = aId;
	}
	
	public String getLargeArea() {
		return largeArea;
	}
	public void setLargeArea(String largeArea) {
		this.largeArea = largeArea;
	}
	public String getStation() {
		return station;
	}
	public void setStation(String station) {
		this.station = station;
	}
	public String getStationAddress() {
		return stationAddress;
	}
	public void setStationAddress(String stationAddress) {
		this.stationAddress = stationAddress;
	}
	public String getServicePhone() {
		return servicePhone;
	}
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}
	public String getHourCost() {
		return hourCost;
	}
	public void setHourCost(String hourCost) {
		this.hourCost = hourCost;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getBiz_Status() {
		return biz_Status;
	}
	public void setBiz_Status(String biz_Status) {
		this.biz_Status = biz_Status;
	}
	public String getStation_Id() {
		return station_Id;
	}
	public void setStation_Id(String station_Id) {
		this.station_Id = station_Id;
	}
	public String getStation_Code() {
		return station_Code;
	}
	public void setStation_Code(String station_Code) {
		this.station_Code = station_Code;
	}
	/**
	 * Prints the raw aId text, not the parsed long, so an unparsable id shows as typed.
	 */
	@Override
	public String toString() {
		return "VehicleRepair [aId=" + aId + ", largeArea=" + largeArea
				+ ", station=" + station + ", stationAddress=" + stationAddress
				+ ", servicePhone=" + servicePhone + ", hourCost=" + hourCost
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", biz_Status=" + biz_Status + ", station_Id=" + station_Id
				+ ", station_Code=" + station_Code + "]";
	}
}
