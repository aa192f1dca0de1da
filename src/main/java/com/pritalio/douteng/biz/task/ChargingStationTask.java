/*
 * Loads the charging station data for params[0] and posts it to the handler under
 * TYPE_GET_CHARGINT_LIST; other codes post nothing.
 */
package com.pritalio.douteng.biz.task;

import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.ChargingDao;
import com.pritalio.douteng.entity.ChargingStation;

/**
 * 充电站的异步调用类
 * 
 */
public class ChargingStationTask extends BaseTask {

	private ChargingDao chargingDao;

	public ChargingStationTask(Handler handler) {
		super(handler);
		chargingDao = new ChargingDao();
	}

	@Override
	public void run() {
		super.run();
		switch (taskType) {
		case Const.TYPE_GET_CHARGINT_LIST:
			ChargingStationTask.this.chargingStation();
			break;
		default:
			break;
		}

	}

	/**
	 * 充电站
	 */
	private void chargingStation() {
		// A missing or empty params array makes this line throw on the worker thread before
		// anything is posted.
		ChargingStation result = chargingDao.chargingStation(params[0]);
		dater.obtainMessage(Const.TYPE_GET_CHARGINT_LIST, result)
				.sendToTarget();
	}

}
