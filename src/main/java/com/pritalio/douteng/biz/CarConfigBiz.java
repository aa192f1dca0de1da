/*
 * Requests the car configuration by loading the context into the one reusable CarConfigTask it
 * owns and submitting that task to the shared thread pool; the task reports back through the
 * Handler given at construction.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.CarConfigTask;
import com.pritalio.douteng.biz.task.task_const.CarConfigConst;

public class CarConfigBiz {
	private ThreadPoolManager tpm;
	private CarConfigTask carConfigTask;
	
	public CarConfigBiz(Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		carConfigTask = new CarConfigTask(handler);
	}
	
	public void getCarConfig(Context context) {
		carConfigTask.setContextContent(CarConfigConst.TYPE_CAR_CONFIG, context);
		tpm.runTask(carConfigTask);
	}

}
