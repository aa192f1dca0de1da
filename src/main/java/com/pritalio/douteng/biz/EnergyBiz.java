/*
 * Requests the energy ranking for a VIN: the context and VIN code are stored in the one shared
 * EnergyTask, which is then run on the shared thread pool and reports to the Handler.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.EnergyTask;
import com.pritalio.douteng.biz.task.task_const.EnergyConst;

public class EnergyBiz {
	private ThreadPoolManager tpm;
	private EnergyTask energyTask;

	public EnergyBiz(Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		energyTask = new EnergyTask(handler);
	}

	public void getEnergy(Context context, String vinCode) {
		energyTask.setStringContent(EnergyConst.TYPE_ENERGY_RANKING, context, vinCode);
		tpm.runTask(energyTask);
	}
}
