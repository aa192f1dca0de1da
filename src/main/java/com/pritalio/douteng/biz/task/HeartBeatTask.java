/*
 * Calls the heartbeat endpoint once at start and then every 600000 ms, ten minutes, posting each
 * reply to the handler under TYPE_HEART_BEAT until stopContinue clears isRunning.
 */
package com.pritalio.douteng.biz.task;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.dao.dbHttp.HeartBeatDao;
import com.pritalio.douteng.entity.heart.ResHeart;

/**
 * 心跳业务类
 * 
 */
public class HeartBeatTask extends BaseTask {

	/** 心跳的dao */
	private HeartBeatDao heartBeatDao;

	public HeartBeatTask(Handler handler, Context context) {
		super(handler);
		this.heartBeatDao = new HeartBeatDao(context);
		this.context = context;
	}

	@Override
	public void run() {

		isRunning = true;
		while (isRunning) {
			try {
				if (dater != null) {
					heartBeat();
				}

				Thread.sleep(600000L);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		isRunning = false;
	}

	private void heartBeat() {
		ResHeart result = heartBeatDao.heartBeat();
		dater.obtainMessage(AcountConst.TYPE_HEART_BEAT, result)
				.sendToTarget();
	}
}
