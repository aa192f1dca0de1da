/*
 * Drives login, registration, verification code, password reset, home data, logout and device
 * update requests through one shared LoginTask on the shared thread pool. Each method sets the
 * task's operation type and arguments, then submits it; results reach the Handler given to
 * LoginTask at construction. login, resetPassword and updateDevice use the stored context,
 * homeData passes none, and the rest take one as an argument.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.LoginTask;
import com.pritalio.douteng.biz.task.task_const.AcountConst;

public class LoginBiz {
	private ThreadPoolManager tpm;
	private LoginTask loginTask;
	private Context context;

	public LoginBiz(Context context, Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		loginTask = new LoginTask(handler);
		this.context = context;

	}

	// 注册login服务
	public void login(int loginType, String userName, String password) {
		loginTask.setTaskUser(AcountConst.TYPE_LOGIN, context, loginType, userName, password);
		tpm.runTask(loginTask);// 提交任务给线程池

	}

	// 注册user注册服务
	public void userRegist(Context context, String password, String mobile, String userName, String checkCode) {
		loginTask.setStringContent(AcountConst.TYPE_REGIST, context, password, mobile, userName, checkCode);
		tpm.runTask(loginTask);

	}

	// 获取验证码
	public void getVerifyPwd(Context context, String mobile, String isRegister) {
		loginTask.setStringContent(AcountConst.TYPE_GET_VERIFY, context, mobile, isRegister);
		tpm.runTask(loginTask);
	}

	// 重置密码
	public void resetPassword(String mobile, String password, String checkCode) {
		loginTask.setStringContent(AcountConst.TYPE_RESET_PASSWORD, context, mobile, password, checkCode);
		tpm.runTask(loginTask);
	}

	// 首页数据
	public void homeData() {
		// Reuses the TYPE_LOGIN type but sets no credentials, unlike login.
		loginTask.setTaskContent(AcountConst.TYPE_LOGIN);
		tpm.runTask(loginTask);
	}

	// 退出登录
	public void exitLogin(Context context) {
		loginTask.setContextContent(AcountConst.TYPE_EXIT_LOGIN, context);
		tpm.runTask(loginTask);
	}

	public void updateDevice(String mobile, String checkCode) {
		loginTask.setStringContent(AcountConst.UPDATE_DEVICE, context, mobile, checkCode);
		tpm.runTask(loginTask);

	}

}
