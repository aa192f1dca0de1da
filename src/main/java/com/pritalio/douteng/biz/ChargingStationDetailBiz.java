/*
 * Asks for one charging station's detail by storing the station code in a single reusable
 * ChargingStationDetailTask and running it on the shared thread pool; results go to the Handler
 * passed to the constructor.
 */
package com.pritalio.douteng.biz;

import android.os.Handler;

import com.pritalio.douteng.biz.task.ChargingStationDetailTask;
import com.pritalio.douteng.biz.task.task_const.Const;

/**
 * 充电站详情
 * 
 */
public class ChargingStationDetailBiz {
	private ThreadPoolManager tpm;
	private ChargingStationDetailTask chargingStationDetailTask;

	public ChargingStationDetailBiz(Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		chargingStationDetailTask = new ChargingStationDetailTask(handler);
	}

	public void chargingStation(String code) {
		chargingStationDetailTask.setTaskContent(Const.TYPE_POST_CHARGINT_DETAIL, code);
		tpm.runTask(chargingStationDetailTask);
	}

}
