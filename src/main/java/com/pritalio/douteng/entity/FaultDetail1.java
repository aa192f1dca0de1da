/*
 * Immutable label and value row; both strings are fixed by the constructor and returned exactly as
 * given.
 */
package com.pritalio.douteng.entity;

/**
 * 故障详情的一行: 名称与内容 (如 "故障类型" / "电池补充电")
 */
public class FaultDetail1 {
	private String type;
	private String content;

	public FaultDetail1(String type, String content) {
		this.type = type;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
