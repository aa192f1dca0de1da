/*
 * Wraps a list of alarm details. The list stays null until set, so callers check it before
 * iterating.
 */
package com.pritalio.douteng.entity.messagewarn;

import java.util.ArrayList;

public class AlarmListData {

	private ArrayList<AlarmDetail> alarmList;

	public ArrayList<AlarmDetail> getAlarmList() {
		return alarmList;
	}

	public void setAlarmList(ArrayList<AlarmDetail> alarmList) {
		this.alarmList = alarmList;
	}

}
