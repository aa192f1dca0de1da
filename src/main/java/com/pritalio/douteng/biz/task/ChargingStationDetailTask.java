/*
 * Loads the detail list for the charging station named by the first parameter and posts it to the
 * handler under TYPE_POST_CHARGINT_DETAIL; unlike the login and info tasks it checks no network
 * state first.
 */
package com.pritalio.douteng.biz.task;

import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.CharingDetailDao;
import com.pritalio.douteng.entity.home.chargingstation.ChargingStationDetail;

import java.util.List;

/**
 * 充电站的异步调用类
 * 
 */
public class ChargingStationDetailTask extends BaseTask {
	private CharingDetailDao charingDetailDao;

	public ChargingStationDetailTask(Handler handler) {
		super(handler);
		charingDetailDao = new CharingDetailDao();
	}

	@Override
	public void run() {
		super.run();
		switch (taskType) {
		case Const.TYPE_POST_CHARGINT_DETAIL:
			ChargingStationDetailTask.this.ChargingStationDetail();
			break;
		default:
			break;
		}

	}

	/**
	 * 充电站详情
	 */
	public void ChargingStationDetail() {
		// params must hold at least one element, set through setTaskContent or setStringContent.
		List<ChargingStationDetail> result = charingDetailDao
				.ChargingStationDetail(params[0]);
		dater.obtainMessage(Const.TYPE_POST_CHARGINT_DETAIL,
				result).sendToTarget();
	}
}
