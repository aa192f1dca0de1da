/*
 * Wraps the configInfo array; the getter hands back the same list, which is null if it was never
 * filled.
 */
package com.pritalio.douteng.entity.carinfo.carconfig;

import java.util.List;

/**
 * 车辆配置应答的 data: {"configInfo":[...]}
 */
public class CarConfigData {
	private List<ConfigInfo> configInfo;

	public List<ConfigInfo> getConfigInfo() {
		return configInfo;
	}
}
