/*
 * Extends the common state and msg with an AlarmListData payload, which the getter returns as the
 * same object.
 */
package com.pritalio.douteng.entity.messagewarn;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * car/findMessageInfo 的应答: {"state":1,"msg":"...","data":{"alarmList":[...]}}
 */
public class ResMessageWarn extends BaseResponse {
	private AlarmListData data;

	public AlarmListData getData() {
		return data;
	}
}
