/*
 * Runs login, registration, password reset, verification-code, logout and device-binding requests
 * on a worker thread: after a network check it dispatches on taskType to a LoginDao call and posts
 * the result under the same code, or NET_ERROR when offline.
 */
package com.pritalio.douteng.biz.task;

import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.LoginDao;
import com.pritalio.douteng.entity.login.ResLogin;
import com.pritalio.douteng.entity.login.ResReSetLogin;
import com.pritalio.douteng.entity.register.ResMobileCode;
import com.pritalio.douteng.entity.register.ResRegister;
import com.pritalio.douteng.entity.updateinfo.forgetPassword.ResForgetPassword;
import com.pritalio.douteng.entity.updateinfo.updateBindDevice.ResUpdateBindDevice;
import com.pritalio.douteng.util.NetUtil;

/**
 * 
 * 注册登录业务类的异步
 */
public class LoginTask extends BaseTask {
	private LoginDao loginDao;

	public LoginTask(Handler handler) {
		super(handler);
		loginDao = new LoginDao();
	}

	@Override
	public void run() {
		// context must come from a setter; the constructor supplies only the handler.
		if (!NetUtil.isNetAvailable(context)) {
			dater.sendEmptyMessage(Const.NET_ERROR);
		} else {
			// With no default branch an unknown code posts no message, and neither do TYPE_LOGOUT
			// and TYPE_BIND_PHONE, whose methods have empty bodies.
			switch (taskType) {
			case AcountConst.TYPE_LOGIN:
				LoginTask.this.login();
				break;
			case AcountConst.TYPE_REGIST:
				LoginTask.this.userRegist();
				break;
			case AcountConst.TYPE_LOGOUT:
				LoginTask.this.logout();
				break;
			case AcountConst.TYPE_GET_VERIFY:
				LoginTask.this.getVerifyPwd();
				break;
			case AcountConst.TYPE_RESET_PASSWORD:
				LoginTask.this.resetPwd();
				break;
			case AcountConst.TYPE_BIND_PHONE:
				LoginTask.this.bindPhone();
				break;
			case AcountConst.TYPE_EXIT_LOGIN:
				LoginTask.this.exitLogin();
				break;
			case AcountConst.UPDATE_DEVICE:
				LoginTask.this.updateDevice();
				break;
			}
		}
	}

	/**
	 * 更新设备信息
	 */
	private void updateDevice() {
		ResUpdateBindDevice result = loginDao.updateDeviceId(params[0],
				params[1]);
		dater.obtainMessage(AcountConst.UPDATE_DEVICE, result)
				.sendToTarget();

	}

	/**
	 * 
	 个人登录业务类的异步操作类
	 */
	private void login() {
		// loginType is set only by setTaskUser, so that setter must be used for login; params[0]
		// and params[1] are passed on in that order.
		ResLogin result = loginDao.login(loginType, params[0], params[1]);
		dater.obtainMessage(AcountConst.TYPE_LOGIN, result).sendToTarget();
	}

	/**
	 * 
	 个人注册业务类的异步操作类
	 */
	private void userRegist() {
		// Needs four parameters plus context.
		ResRegister result = loginDao.userRegist(context, params[0], params[1],
				params[2], params[3]);
		dater.obtainMessage(AcountConst.TYPE_REGIST, result).sendToTarget();

	}

	/**
	 * 注销登录的方法的异步
	 */
	private void logout() {

	}

	/**
	 * 绑定手机号的方法
	 */
	private void bindPhone() {

	}

	/**
	 * 短信获取验证码的异步
	 */
	private void getVerifyPwd() {
		ResMobileCode result = loginDao
				.getVerifyPwd(context, params[0], params[1]);
		dater.obtainMessage(AcountConst.TYPE_GET_VERIFY, result).sendToTarget();
	}

	/**
	 * 重新设置密码的异步操作类
	 */
	private void resetPwd() {
		// Needs three parameters and, like login and updateDevice, passes no context.
		ResForgetPassword result = loginDao.resetPwd(params[0], params[1],
				params[2]);
		dater.obtainMessage(AcountConst.TYPE_RESET_PASSWORD, result).sendToTarget();
	}

	/**
	 * Reads no params; only context is passed.
	 */
	private void exitLogin() {
		ResReSetLogin result = loginDao.exitLogin(context);
		dater.obtainMessage(AcountConst.TYPE_EXIT_LOGIN, result).sendToTarget();
	}

}
