/*
 * Base Runnable for the background jobs: a caller picks a task code and inputs through one of the
 * set methods and submits the task to a thread, then the subclass run switches on taskType, calls
 * a DAO and posts the result to the handler under the same code. isRunning lets looping subclasses
 * and MessageService tell whether a loop is active and stop it.
 */
package com.pritalio.douteng.biz.task;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.util.BugLoger;

/**
 * 业务类基类
 * 
 */
public class BaseTask implements Runnable {
	protected Context context;
	protected String[] params; // 参数
	protected int taskType;// 业务代码
	/**
	 * Target for result messages; most subclasses post to it without a null check, so it must be
	 * set before run.
	 */
	protected Handler dater;

	public interface Dater {

		void onResult(String result);

	}

	/**
	 * Set by looping subclasses when run begins and cleared by stopContinue; each loop checks it
	 * once per pass.
	 */
	protected boolean isRunning;
	protected int loginType;
	protected int type;

	public BaseTask(Handler handler) {
		dater = handler;
	}

	/**
	 * 又两个参数构造器
	 * 
	 * @param handler
	 *            消息处理器
	 * @param context
	 *            window上下文
	 */
	public BaseTask(Handler handler, Context context) {
		dater = handler;
		this.context = context;
	}

	/**
	 * 设置方法
	 * 
	 * @param taskType
	 * @param context
	 * @param type
	 * @param params
	 */
	public void setIntStringContent(int taskType, Context context, int type,
                                    String... params) {
		this.taskType = taskType;
		this.context = context;
		this.params = params;
		this.type = type;
	}

	/**
	 * 设置内容
	 * 
	 * @param taskType
	 * @param context
	 */
	public void setContextContent(int taskType, Context context) {
		this.taskType = taskType;
		this.context = context;
	}

	public void setStringContent(int taskType, Context context, String... params) {
		this.taskType = taskType;
		this.context = context;
		this.params = params;
	}

	/**
	 * Leaves context untouched, so tasks that check the network or pass context to a DAO need a
	 * constructor or another setter to supply it.
	 */
	public void setTaskContent(int taskType, String... params) {
		this.taskType = taskType;
		this.params = params;
	}

	public void setHandler(Handler handler) {
		dater = handler;
	}

	public void setTaskService() {

	}

	/**
	 * 设置任务内容
	 * 
	 * @param taskType
	 *            int 任务代码
	 * @param context
	 *            上下文
	 * @param loginType
	 *            登录类型
	 * @param params
	 *            参数
	 */
	public void setTaskUser(int taskType, Context context, int loginType,
                            String... params) {
		this.taskType = taskType;
		this.loginType = loginType;
		this.params = params;
		this.context = context;
	}

	/**
	 * 当前是否在执行
	 * 
	 * @return
	 */
	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * 停止线程
	 */
	public void stopContinue() {
		BugLoger.ii("停止任务");
		isRunning = false;
	}

	@Override
	public void run() {
	}

}
