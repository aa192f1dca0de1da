package com.pritalio.douteng.biz;

import android.os.Handler;

import com.pritalio.douteng.biz.task.UpGradeTask;

public class UpGradeBiz {
	private ThreadPoolManager tpm;
	private UpGradeTask upGradeTask;

	public UpGradeBiz(Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		upGradeTask = new UpGradeTask(handler);
	}

	/**
	 * Passes code 22 with no arguments, and resubmits the shared task.
	 */
	public void upGradeBiz() {
		upGradeTask.setTaskContent(22);
		tpm.runTask(upGradeTask);
	}

}
