/*
 * Holds pkCode and vinCode together with pathData and pathTime strings; the path values are stored
 * exactly as given, with no parsing or format checks, and every field starts null.
 */
package com.pritalio.douteng.entity.carinfo.track;

public class ReqTrack {
	private String pkCode;
	private String vinCode;
    private String pathData;
    private String pathTime;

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

	public String getPathData() {
		return pathData;
	}

	public void setPathData(String pathData) {
		this.pathData = pathData;
	}

	public String getPathTime() {
		return pathTime;
	}

	public void setPathTime(String pathTime) {
		this.pathTime = pathTime;
	}
}
