package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.EnergyTask;

public class EnergyBiz {
	private ThreadPoolManager tpm;
	private EnergyTask energyTask;

	public EnergyBiz(Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		energyTask = new EnergyTask(handler);
	}

	/**
	 * Passes 0 with the context and VIN, and resubmits the shared task each call.
	 */
	public void getEnergy(Context context, String vinCode) {
		energyTask.setStringContent(0, context, vinCode);
		tpm.runTask(energyTask);
	}
}
