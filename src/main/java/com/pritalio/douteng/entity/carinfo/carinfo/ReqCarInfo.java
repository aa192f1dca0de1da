/*
 * Class with no fields or methods, so its instances carry no data.
 */
package com.pritalio.douteng.entity.carinfo.carinfo;

public class ReqCarInfo {
	
}
