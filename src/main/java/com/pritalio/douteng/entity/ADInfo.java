/*
 * Mutable holder for one banner page; both fields are set by setters, and only url has a getter.
 */
package com.pritalio.douteng.entity;

/**
 * 轮播广告的一页: 图片地址和说明
 */
public class ADInfo {
	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
