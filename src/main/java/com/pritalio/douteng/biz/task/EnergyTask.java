/*
 * Fetches the energy ranking for params[0] on a worker thread and posts it under
 * TYPE_ENERGY_RANKING, with no network check.
 */
package com.pritalio.douteng.biz.task;

import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.EnergyConst;
import com.pritalio.douteng.dao.dbHttp.EnergyDao;
import com.pritalio.douteng.entity.EnergyRankEntity;

/**
 * 能效的异步类
 * 
 */
public class EnergyTask extends BaseTask {
	private EnergyDao energyDao;
	private EnergyRankEntity result;

	public EnergyTask(Handler handler) {
		super(handler);
		energyDao = new EnergyDao();
	}

	@Override
	public void run() {
		switch (taskType) {
		case EnergyConst.TYPE_ENERGY_RANKING:
			EnergyTask.this.getEnergy();
			break;

		default:
			break;
		}

	}

	private void getEnergy() {
		// context comes from a BaseTask setter; the last result is also kept in a field.
		result = energyDao.getEnergy(context, params[0]);
		dater.obtainMessage(EnergyConst.TYPE_ENERGY_RANKING, result)
				.sendToTarget();
	}
}
