/*
 * Intent extra keys and the integer codes for the charge, repair and agency service types.
 */
package com.pritalio.douteng.util;

public class IntentConst {
	
	public static final String LOC = "loc";
	
	public static final String DATA = "data";
	
	public static final String TYPE = "type";
	
	/**
	 * 充电服务   0
	 */
	public static final int CHARGE = 0;
	
	/**
	 * 维修服务    1
	 */
	public static final int REPAIR = 1;
	
	/**
	 * 服务返佣    2
	 */
	public static final int AGENCY = 2;

}
