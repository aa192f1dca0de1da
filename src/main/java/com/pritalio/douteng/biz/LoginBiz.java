package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.LoginTask;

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
		// Uses the constructor's context; the login type goes to the task along with the
		// credentials.
		loginTask.setTaskUser(6, context, loginType, userName, password);
		tpm.runTask(loginTask);// 提交任务给线程池

	}

	// 注册user注册服务
	public void userRegist(Context context, String password, String mobile, String userName, String checkCode) {
		loginTask.setStringContent(4, context, password, mobile, userName, checkCode);
		tpm.runTask(loginTask);

	}

	// 获取验证码
	public void getVerifyPwd(Context context, String mobile, String isRegister) {
		loginTask.setStringContent(9, context, mobile, isRegister);
		tpm.runTask(loginTask);
	}

	// 重置密码
	public void resetPassword(String mobile, String password, String checkCode) {
		// Passes mobile, new password and check code in that order, with the constructor's
		// context.
		loginTask.setStringContent(10, context, mobile, password, checkCode);
		tpm.runTask(loginTask);
	}

	// 首页数据
	public void homeData() {
		// Shares code 6 with login, but sets no context or credentials.
		loginTask.setTaskContent(6);
		tpm.runTask(loginTask);
	}

	// 退出登录
	public void exitLogin(Context context) {
		loginTask.setContextContent(17, context);
		tpm.runTask(loginTask);
	}

	public void updateDevice(String mobile, String checkCode) {
		loginTask.setStringContent(24, context, mobile, checkCode);
		tpm.runTask(loginTask);

	}

}
