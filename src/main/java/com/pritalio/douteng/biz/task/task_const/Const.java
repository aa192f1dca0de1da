/*
 * Handler message codes for failures and notices, numbered from 0x64 upward, plus small task-type
 * numbers for list and detail requests.
 */
package com.pritalio.douteng.biz.task.task_const;

public class Const {

	public static final int NET_ERROR = 0x65;
	public static final int SERVWE_ERROR = 0x66;

	public static final int NO_CAR=0x67;
	public static final int NO_DATA=0x68;
	public static final int LOGIN_OVERDUE=0x69;
	public static final int SHOW_MSG = 0x6a;
	public static final int SHOW_TRAK_MSG=0X6b;

	public static final int TYPE_POST_TRACK_LIST=0x64;

	// task
	public static final int TYPE_GET_BIND_CAR_LIST = 7;

	public static final int TYPE_GET_REPAIR_LIST = 10;
	
	public static final int TYPE_GET_AGENCY_LIST = 11;

	public static final int TYPE_GET_AGENCY_DETAIL = 12;

	public static final int TYPE_GET_REPAIR_DETAIL = 13;

	public static final int TYPE_GET_CHARGINT_LIST = 14;

	public static final int TYPE_POST_CHARGINT_DETAIL = 15;

	public static final int TYPE_POST_MESSAGE_WARN = 16;

	public static final int TYPE_POST_WARN_DETAIL = 17;

	public static final int TYPE_POST_VEHICLE_INFO = 18;

	public static final int TYPE_POST_CAR_POSITION = 20;

}
