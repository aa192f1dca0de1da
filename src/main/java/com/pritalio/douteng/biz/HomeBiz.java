/*
 * Submits a login with name and password through one LoginTask run on the shared thread pool, with
 * results posted to the Handler passed in.
 */
package com.pritalio.douteng.biz;

import android.os.Handler;

import com.pritalio.douteng.biz.task.LoginTask;
import com.pritalio.douteng.biz.task.task_const.AcountConst;

public class HomeBiz {
	private ThreadPoolManager tpm;
	private LoginTask loginTask;

	public HomeBiz(Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		loginTask = new LoginTask(handler);
	}

	// 注册login服务
	public void login(String name, String pwd) {
		loginTask.setTaskContent(AcountConst.TYPE_LOGIN, name, pwd);
		tpm.runTask(loginTask);// 提交任务给线程池

	}

	public void regist(String name, String pwd, String phone, String mail) {
	}

}
