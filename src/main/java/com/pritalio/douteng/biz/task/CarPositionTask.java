/*
 * Runs BaseTask's empty run, then for TYPE_POST_CAR_POSITION calls carPosition, which posts
 * nothing.
 */
package com.pritalio.douteng.biz.task;

import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.CarPositionDao;

/**
 * 定位的异步操作类
 * 
 */
public class CarPositionTask extends BaseTask {
	private CarPositionDao carPositionDao;

	public CarPositionTask(Handler handler) {
		super(handler);
	}

	@Override
	public void run() {
		super.run();
		// Any other task code is ignored, so no message reaches the handler.
		switch (taskType) {
		case Const.TYPE_POST_CAR_POSITION:
			CarPositionTask.this.carPosition();
			break;
		default:
			break;
		}
	}

	private void carPosition() {

	}

}
