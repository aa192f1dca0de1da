/*
 * Holds app-wide numeric constants: a network error code and a pool size.
 */
package com.pritalio.douteng.util;

/** 
 * 使用说明：
 * 这里面主要包括GLOBAL CONST
 * 
 */
public class GConst {
	
	public static final int NET_CONNECT_EXCEPTION = 100;
	
	/** 线程池大小 */
	public static final int EX_POOL = 5;
	

}
