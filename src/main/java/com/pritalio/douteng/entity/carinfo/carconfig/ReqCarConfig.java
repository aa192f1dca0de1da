/*
 * Class with no fields or methods, so its instances carry no data.
 */
package com.pritalio.douteng.entity.carinfo.carconfig;

public class ReqCarConfig {
	
}
