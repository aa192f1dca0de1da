package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.CarConfigTask;

public class CarConfigBiz {
	private ThreadPoolManager tpm;
	private CarConfigTask carConfigTask;
	
	public CarConfigBiz(Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		carConfigTask = new CarConfigTask(handler);
	}
	
	/**
	 * Each call resubmits the same task object to the shared five-thread pool.
	 */
	public void getCarConfig(Context context) {
		carConfigTask.setContextContent(0, context);
		tpm.runTask(carConfigTask);
	}

}
