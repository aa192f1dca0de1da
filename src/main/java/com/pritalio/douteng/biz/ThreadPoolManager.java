/*
 * Eagerly created singleton that owns one fixed-size executor with GConst.EX_POOL threads; runTask
 * queues a Runnable there, and tasks beyond the thread count wait in the executor's queue.
 */
package com.pritalio.douteng.biz;

import com.pritalio.douteng.util.GConst;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 创建线程池
 * 
 */
public class ThreadPoolManager {
	private static final ThreadPoolManager instance = new ThreadPoolManager();
	private ExecutorService esPool;

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	private ThreadPoolManager() {
		esPool = Executors.newFixedThreadPool(GConst.EX_POOL);
	}

	public void runTask(Runnable rTask) {
		esPool.execute(rTask);
	}
}
