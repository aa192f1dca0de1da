/*
 * Mutable result of one control command. Every field has a setter, so a reply can overwrite the
 * defaults.
 */
package com.pritalio.douteng.entity.carinfo.carcontrol;

/**
 * 一次控制的结果, 交给界面显示。没有收到应答时只设置了控制类型, 其余保持默认: 状态0和网络异常的提示
 */
public class ErrorControl {
	/**
	 * Defaults to 0, the same value that marks a command with no reply.
	 */
	private int state;
	private int ctrlType;
	private String msg = "网络异常,控制失败";
	/**
	 * Stays false until setOpen is called.
	 */
	private boolean open;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCtrlType() {
		return ctrlType;
	}

	public void setCtrlType(int ctrlType) {
		this.ctrlType = ctrlType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isOpen() {
		return open;
	}
	public void setOpen(boolean open) {
		this.open = open;
	}
}
