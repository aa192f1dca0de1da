/*
 * Read-only text coordinates. Parse both to double before passing them to
 * BD_PointUtil.transform2Mars, which takes raw GPS values.
 */
package com.pritalio.douteng.entity.carinfo.carposition;

import java.io.Serializable;

/**
 * 车辆位置: {"carLat":"…","carLng":"…"}, 原始GPS坐标(文本)
 */
public class CarPositionData implements Serializable {
	private String carLat;
	private String carLng;

	public String getCarLat() {
		return carLat;
	}

	public String getCarLng() {
		return carLng;
	}
}
