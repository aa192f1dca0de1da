/*
 * Task whose constructor only hands its handler to BaseTask, keeping BaseTask's empty run.
 */
package com.pritalio.douteng.biz.task;

import android.os.Handler;

import com.pritalio.douteng.dao.dbHttp.AgencyDetailDao;

/**
 * 代理的异步调用类
 * 
 */
public class AgencyDetailTask extends BaseTask {
	private AgencyDetailDao AgencyDetailDao;

	public AgencyDetailTask(Handler handler) {
		super(handler);
	}
}
