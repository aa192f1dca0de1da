/*
 * Codes for car control. The CTRL_CAR_* ints select the action in CtrlDao.control, and the string
 * codes are what that method sends to the server as the "type" field, chosen by action and by the
 * on/off flag.
 */
package com.pritalio.douteng.biz.task.task_const;

public class CtrlConst {
	
	public static final int CTRL_TYPE=-1;

	public static final int FIND_ALARM_1 = 0x01;

	public static final int FIND_ALARM_2 = 0x02;

	public static final int FIND_ALARM_3 = 0x03;

	public static final int FIND_ALARM_4 = 0x04;

	public static final int SEND_STATUS = 0x00;

	/**
	 * Equal to FIND_ALARM_1, so the two share the value 1.
	 */
	public static final int ACQUIRE_STATUS = 0x01;

	public static final int UPDATE_WARN_COUNT = 0x0d;

	public static final int REFRESH_ADAPTER = 0x0e;

	// 车辆控制选项（0寻车 1开窗 2关门 3后备箱 4制暖 5制冷）

	public static final int CTRL_CAR_FIND = 0x00;

	/**
	 * CtrlDao.control has no case for this option, so a request for it carries no type code.
	 */
	public static final int CTRL_CAR_WINDOW = 0x01;

	public static final int CTRL_CAR_CLOSE_DOOR = 0x02;

	public static final int CTRL_CAR_TRUNK = 0x03;

	public static final int CTRL_CAR_AIR_HEAT = 0x04;

	public static final int CTRL_CAR_AIR_COLD = 0x05;

	public static final int CTRL_CAR_OPEN_DOOR = 0x06;

	// 车辆控制参数
	public static final String GATE_LOCK_START = "0X01";// 开锁

	public static final String GATE_LOCK_CLOSE = "0X02";// 关锁

	public static final String VEHICLE_LIGHT_START = "0X03";// 车灯开
	
	public static final String VEHICLE_LIGHT_CLOSE = "0X04";// 车灯关

	public static final String TRUNK_LOCK_START = "0X05";// 后备箱锁开

	public static final String TRUNK_LOCK_CLOSE = "0X06";// 后备箱锁关闭

	public static final String AIR_CONDITION_REFRIGERATION_START = "0X07";// 空调制冷开

	public static final String AIR_CONDITION_REFRIGERATION_CLOSE = "0x08";// 空调制冷关 

	public static final String AIR_CONDITION_HEAT_START = "0X09";// 空调制暖开

	public static final String AIR_CONDITION_HEAT_CLOSE = "0X10";// 空调制暖关

	public static final String SAMLL_LAMP_START = "0X11";	// 小灯开
	
	public static final String SAMLL_LAMP_CLOSE = "0X12";	// 小灯关
	
	/**
	 * This is the same string as SAMLL_LAMP_START, so a find-car request sends the small-lamp-on
	 * code, and stopping it sends SAMLL_LAMP_CLOSE.
	 */
	public static final String FIND_CAR = "0X11";// 找车
	
	/**
	 * Plain string keys for warning counts, kept separate from the numeric codes above.
	 */
	public static final String WARN_COUNT="warnCount";
	
	public static final String WARN_COUNT_CONFIG="warnCountConfig";
	
	public static final String WARN_1_COUNT = "warn1Count";

	public static final String WARN_2_COUNT = "warn2Count";

	public static final String WARN_3_COUNT = "warn3Count";

	public static final String WARN_4_COUNT = "warn4Count";

	public static final String WARN_5_COUNT = "warn5Count";

	public static final String WARN_6_COUNT = "warn6Count";

	public static final String WARN_7_COUNT = "warn7Count";
	
	
	
}
