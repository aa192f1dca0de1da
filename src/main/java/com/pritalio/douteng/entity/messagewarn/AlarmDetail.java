/*
 * One alarm, used both for deserialized replies and for rows read from the local table. The no-arg
 * constructor leaves every field null. The four-argument constructor fills id, name, content and
 * time but leaves alarmLevel and alarmType null. setAlarmType is the only way to add the type
 * afterwards, and alarmLevel has no setter.
 */
package com.pritalio.douteng.entity.messagewarn;

/**
 * 一条告警: 服务器 alarmList 的元素, 也是本地 detailtable 的一行。alarmType 为 "1"~"4"。
 */
public class AlarmDetail {
	private String id;// 本地库 _id
	private String alarmName;
	private String alarmContent;
	private String alarmLevel;
	private String alarmTime;
	private String alarmType;

	public AlarmDetail() {
	}

	public AlarmDetail(String id, String alarmName, String alarmContent, String alarmTime) {
		this.id = id;
		this.alarmName = alarmName;
		this.alarmContent = alarmContent;
		this.alarmTime = alarmTime;
	}

	public String getAlarmName() {
		return alarmName;
	}

	public String getAlarmContent() {
		return alarmContent;
	}

	public String getAlarmLevel() {
		return alarmLevel;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}
}
