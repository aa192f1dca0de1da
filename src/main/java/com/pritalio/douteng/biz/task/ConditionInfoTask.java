/*
 * Fetches the vehicle's condition on a worker thread and posts it to the handler under
 * TYPE_POST_VEHICLE_INFO, or posts NET_ERROR when the network is down. The DAO is built once with
 * the constructor's context.
 */
package com.pritalio.douteng.biz.task;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.ConditionInfoDao;
import com.pritalio.douteng.entity.carinfo.carinfo.ResCarInfo;
import com.pritalio.douteng.util.NetUtil;

/**
 * 
 *         获取车载状态的异步操作类
 */
public class ConditionInfoTask extends BaseTask {
	private ConditionInfoDao cdif;
	/**
	 * Shadows BaseTask.context, so the network check uses this constructor value and the base
	 * setters do not change it.
	 */
	private Context context;

	public ConditionInfoTask(Handler handler, Context context) {
		super(handler);
		this.cdif = new ConditionInfoDao(context);
		this.context = context;
	}

	@Override
	public void run() {
		super.run();
		if (!NetUtil.isNetAvailable(context)) {
			dater.sendEmptyMessage(Const.NET_ERROR);
		} else {
			switch (taskType) {
			case Const.TYPE_POST_VEHICLE_INFO:
				ConditionInfoTask.this.loadingConditionInfo();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 
	 获取车载状态的方法
	 */
	public void loadingConditionInfo() {
		ResCarInfo result = cdif.conditionInfoDao();

		dater.obtainMessage(Const.TYPE_POST_VEHICLE_INFO, result)
				.sendToTarget();
	}

}
