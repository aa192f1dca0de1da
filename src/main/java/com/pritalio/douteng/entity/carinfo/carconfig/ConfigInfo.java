/*
 * Read-only configuration entry. configType is a String, so the group codes "0", "1" and "2" are
 * matched as text, not as ints.
 */
package com.pritalio.douteng.entity.carinfo.carconfig;

/**
 * 一项车辆配置: 类型("0" 基本配置, "1" 功能配置, "2" 高配配置)、名称、值
 */
public class ConfigInfo {
	private String configType;
	private String configName;
	private String configValue;

	public String getConfigType() {
		return configType;
	}

	public String getConfigName() {
		return configName;
	}

	public String getConfigValue() {
		return configValue;
	}
}
