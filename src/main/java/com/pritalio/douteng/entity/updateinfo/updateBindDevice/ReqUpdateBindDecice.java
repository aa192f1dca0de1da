/*
 * Write-only body for moving the account to a new device. Each field is set through a setter, and
 * unset ones stay null.
 */
package com.pritalio.douteng.entity.updateinfo.updateBindDevice;

/**
 * 更改绑定设备请求
 */
public class ReqUpdateBindDecice {
	private String checkCode;
	private String deviceId;
	private String mobile;

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
