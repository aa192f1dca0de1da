/*
 * Starts an upgrade check by setting TYPE_UP_GRADE on one UpGradeTask and running it on the shared
 * thread pool; the task replies through the Handler.
 */
package com.pritalio.douteng.biz;

import android.os.Handler;

import com.pritalio.douteng.biz.task.UpGradeTask;
import com.pritalio.douteng.biz.task.task_const.AcountConst;

public class UpGradeBiz {
	private ThreadPoolManager tpm;
	private UpGradeTask upGradeTask;

	public UpGradeBiz(Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		upGradeTask = new UpGradeTask(handler);
	}

	public void upGradeBiz() {
		upGradeTask.setTaskContent(AcountConst.TYPE_UP_GRADE);
		tpm.runTask(upGradeTask);
	}

}
