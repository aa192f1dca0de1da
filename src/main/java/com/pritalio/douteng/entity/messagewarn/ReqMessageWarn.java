/*
 * Request holder of three strings: pkCode, the vehicle code and a pull time. The time is kept as
 * plain text, and no date format is enforced.
 */
package com.pritalio.douteng.entity.messagewarn;

public class ReqMessageWarn {
	
	 private String pkCode;
	 private String vinCode;// String 车机码
	 private String time;// String 拉取时间
	public String getPkCode() {
		return pkCode;
	}
	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}
	public String getVinCode() {
		return vinCode;
	}
	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	


}
