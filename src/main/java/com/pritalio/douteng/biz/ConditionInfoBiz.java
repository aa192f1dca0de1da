/*
 * Starts a vehicle condition query: the ConditionInfoTask built with the Handler and context is
 * given the TYPE_POST_VEHICLE_INFO type with null content, then run on the shared thread pool.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.ConditionInfoTask;
import com.pritalio.douteng.biz.task.task_const.Const;

public class ConditionInfoBiz {
	private ThreadPoolManager tpm;
	private ConditionInfoTask cdifTask;

	public ConditionInfoBiz(Handler handler, Context con) {
		tpm = ThreadPoolManager.getInstance();
		cdifTask = new ConditionInfoTask(handler, con);
	}

	public void threadConditionInfo() {
		cdifTask.setTaskContent(Const.TYPE_POST_VEHICLE_INFO, null);
		tpm.runTask(cdifTask);
	}

}
