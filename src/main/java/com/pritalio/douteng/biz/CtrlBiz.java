/*
 * Sends vehicle control commands and control-state refreshes through one ControlTask run on the
 * shared thread pool. Each call sets the task's mode before submitting it.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.ControlTask;
import com.pritalio.douteng.entity.carinfo.carstatus.ResCarStatus;

public class CtrlBiz {
	private ThreadPoolManager tpm;
	private ControlTask ct;

	public CtrlBiz(Handler handler, AcquireControlState acState, Context con) {
		tpm = ThreadPoolManager.getInstance();
		ct = new ControlTask(handler, acState, con);
	}

	public void control(int controlType, boolean isOn) {
		ct.SetControl(controlType, isOn);
		tpm.runTask(ct);
	}

	public void refreshCtrlState() {
		ct.setCtrlRefresh();
		tpm.runTask(ct);
	}

	/**
	 * Callback handed to ControlTask so that a fetched ResCarStatus can be passed back to the
	 * caller.
	 */
	public interface AcquireControlState {
		public void resCarStatus(ResCarStatus resCarStatus);
	}

}
