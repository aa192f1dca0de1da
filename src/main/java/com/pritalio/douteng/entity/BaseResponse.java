/*
 * Common base of the response types: subclasses inherit state and msg and add their own data
 * field.
 */
package com.pritalio.douteng.entity;

import java.io.Serializable;

/**
 * 服务器应答的公共部分: {"state":1,"msg":"..."}
 */
public class BaseResponse implements Serializable {
	/**
	 * An int, so it reads 0 when the reply carries no state.
	 */
	private int state;
	private String msg;

	public int getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}
}
