/*
 * Fetches the charging station list for a code by filling the one ChargingStationTask this class
 * owns and queuing it on the shared thread pool. Replies arrive through the Handler given to the
 * constructor.
 */
package com.pritalio.douteng.biz;

import android.os.Handler;

import com.pritalio.douteng.biz.task.ChargingStationTask;
import com.pritalio.douteng.biz.task.task_const.Const;

/**
 * 充电站
 * 
 */
public class CharingStationBiz {
	private ThreadPoolManager tpm;
	private ChargingStationTask chargingStationTask;

	public CharingStationBiz(Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		chargingStationTask = new ChargingStationTask(handler);
	}

	public void ChargingStation(String code) {
		chargingStationTask.setTaskContent(Const.TYPE_GET_CHARGINT_LIST, code);
		tpm.runTask(chargingStationTask);
	}

}
