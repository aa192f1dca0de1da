// Stand-in for the Baidu location SDK's LocationClientOption: fixes here are always bd09ll; only
// the address setting is kept (it decides whether a fix carries the city).
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * The span is ignored here; the SDK's client repeats location requests at that interval when
	 * it is 1000 ms or more.
	 */
	public void setScanSpan(int ms) {
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setNeedDeviceDirect(boolean need) {
	}
}
