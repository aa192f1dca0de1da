package com.pritalio.douteng.util;

/**
 * 类说明:懂腾常量信息
 * <br>
 */
public class DTConst {

	/**
	 * 本地数据库名称detailtable
	 */
	public static final String DB_NAME = "detailtable";
	/**
	 * 数据库名称douteng.db
	 */
	public static final String DT_DATEBASE = "douteng.db";

	/**
	 * 服务器应答 是否成功的 字段
	 */
	public static final String SEVER_STATUS = "status";

	/**
	 * 服务器应答 失败的错误信息
	 */
	public static final String SEVER_ERROR_MSG = "errorMsg";
	/**
	 * 服务器应答 存储区时间 字段
	 */
	public static final String SEVER_COLLECT_TIME = "collectTime";

	/**
	 * 报警列表
	 */
	public static final String ALARM_LIST = "alarmList";

	/**
	 * 报警名称
	 */
	public static final String ALARM_NAME = "alarmName";

	/**
	 * 报警时间
	 */
	public static final String ALARM_TIME = "alarmTime";

	/**
	 * 报警内容
	 */
	public static final String ALARM_CONTENT = "alarmContent";

	/**
	 * 浏览记录
	 */
	public static final String BROWSE = "isBrowse";

	/**
	 * 报警级别
	 */
	public static final String ALARM_LEVEL = "alarmLevel";

	/**
	 * 报警类型
	 */
	public static final String ALARM_TYPE = "alarmType";

}
