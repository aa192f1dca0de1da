/*
 * Shared codes for account and car tasks. The int request types serve as task selectors and as
 * Handler message codes, and the strings name the SharedPreferences files that the DAOs read the
 * login pkCode and current VIN from.
 */
package com.pritalio.douteng.biz.task.task_const;

public class AcountConst {


	/**
	 * This field is not final, so it and ACCOUNT_EXIST are process-wide mutable state that every
	 * caller sees.
	 */
	public static String CAR_OPERATE = "";

	public static final int PHONE = 0;

	public static boolean ACCOUNT_EXIST = true;

	public static final int USERNAME = 1;

	// request type
	public static final int TYPE_REGIST = 4;

	public static final int TYPE_LOGIN = 6;

	public static final int TYPE_LOGOUT = 7;

	public static final int TYPE_GET_INFO = 11;

	public static final int TYPE_MODIFY_INFO = 12;

	public static final int TYPE_BIND_PHONE = 8;

	public static final int TYPE_EXIT_LOGIN = 17;

	public static final int TYPE_MODIFY_CARNAME = 18;

	public static final int TYPE_REFRESH_CARLIST = 23;

	public static final int TYPE_MODIFY_INFO_MOBILE = 26;

	public static final int TYPE_MODIFY_INFO_PASSWORD = 27;

	public static final int UPDATE_DEVICE = 24;

	public static final int TYPE_GET_VERIFY = 9;

	public static final int TYPE_RESET_PASSWORD = 10;

	public static final int TYPE_CAR_GETCODE = 13;

	public static final int TYPE_BIND_CAR = 14;

	/**
	 * It holds the same value, 17, as TYPE_EXIT_LOGIN, so the two can't be told apart where only
	 * the number is compared.
	 */
	public static final int CURRENT_VIN = 17;

	public static final int TYPE_GET_CAR_LIST = 15;

	public static final int TYPE_POST_VEHICLE_INFO = 16;

	public static final int TYPE_ADD_CAR = 19;

	public static final int TYPE_DELETE_CAR = 20;

	public static final int TYPE_HEART_BEAT = 21;

	public static final int TYPE_UP_GRADE = 22;
	
	
	public static final String SHARED_ACCOUNT_INFO= "accountInfo";

	/**
	 * Preferences file that the DAOs read the "pkCode" key from.
	 */
	public static final String SHARED_ACCOUNT = "account";

	public static final String SHARED_CARLIST = "carInfo";

	/**
	 * Preferences file that the DAOs read the "currentVin" key from.
	 */
	public static final String SHARED_CURRENT_CARLIST = "currentCar";

	public static final String isExistNewVersion = "isExistNewVersion";
}
