/*
 * Adds a status string to the inherited version number, download URL and file size.
 */
package com.pritalio.douteng.entity;

import com.pritalio.douteng.entity.updateinfo.updateversion.UpdateVersionData;

/**
 * 版本信息(新版本号、下载地址、大小)加上状态
 */
public class UpGrade extends UpdateVersionData {
	private String status;

	public String getStatus() {
		return status;
	}
}
