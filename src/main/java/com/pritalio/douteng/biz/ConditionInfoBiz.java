package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.ConditionInfoTask;

public class ConditionInfoBiz {
	private ThreadPoolManager tpm;
	private ConditionInfoTask cdifTask;

	public ConditionInfoBiz(Handler handler, Context con) {
		tpm = ThreadPoolManager.getInstance();
		cdifTask = new ConditionInfoTask(handler, con);
	}

	/**
	 * Passes 18 with no payload; the task built with the handler and context does the work.
	 */
	public void threadConditionInfo() {
		cdifTask.setTaskContent(18, null);
		tpm.runTask(cdifTask);
	}

}
