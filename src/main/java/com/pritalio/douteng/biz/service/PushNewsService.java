/*
 * Keeps a static pool of PushTask objects that callers add to and remove from without a running
 * instance; each call reports through its boolean whether the pool changed. The service is started
 * only, never bound.
 */
package com.pritalio.douteng.biz.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pritalio.douteng.biz.task.PushTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息推送服务，负责信息推送的调度。可以添加、去除等操作.
 * 
 */
public class PushNewsService extends Service {

	/**
	 * Membership is decided by PushTask.equals, so a task equal to one already present is refused.
	 */
	private static final List<PushTask> taskPool = new ArrayList<PushTask>();

	/**
	 * 添加到消息轮询队列
	 * 
	 * @param pTask
	 *            PushTask
	 * @return 如果添加成功则返回true
	 */
	public static boolean addTask(PushTask pTask, long perid) {
		if (!taskPool.contains(pTask)) {
			taskPool.add(pTask);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 从消息轮询队列移除
	 * 
	 * @param pTask
	 *            PushTask
	 * @return 如果移除成功返回true
	 */
	public static boolean removeTask(PushTask pTask) {
		if (taskPool.contains(pTask)) {
			taskPool.remove(pTask);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		for (PushTask pTask : taskPool) {
			// 待实现
		}
	}

}
