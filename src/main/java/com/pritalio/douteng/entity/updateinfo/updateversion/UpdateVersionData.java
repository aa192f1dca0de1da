/*
 * Version, address and size are all text. Comparing versions as whole strings goes wrong: "1.10.0"
 * sorts before "1.9.0" because '1' < '9'.
 */
package com.pritalio.douteng.entity.updateinfo.updateversion;

/**
 * 最新版本: 版本号 a.b.c, 安装包地址, 文件大小(字节)
 */
public class UpdateVersionData {
	private String newVersion;
	private String updateUrl;
	private String fileSize;

	public String getNewVersion() {
		return newVersion;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getFileSize() {
		return fileSize;
	}
}
