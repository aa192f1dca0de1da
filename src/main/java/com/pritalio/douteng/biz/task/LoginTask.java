package com.pritalio.douteng.biz.task;

import android.os.Handler;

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
		// context must come from a setter. 101 is posted when the network is down.
		if (!NetUtil.isNetAvailable(context)) {
			dater.sendEmptyMessage(101);
		} else {
			// There is no default. Unlisted codes post nothing, and the methods for 7 and 8 are
			// empty, so those post nothing either.
			switch (taskType) {
			case 6:
				LoginTask.this.login();
				break;
			case 4:
				LoginTask.this.userRegist();
				break;
			case 7:
				LoginTask.this.logout();
				break;
			case 9:
				LoginTask.this.getVerifyPwd();
				break;
			case 10:
				LoginTask.this.resetPwd();
				break;
			case 8:
				LoginTask.this.bindPhone();
				break;
			case 17:
				LoginTask.this.exitLogin();
				break;
			case 24:
				LoginTask.this.updateDevice();
				break;
			}
		}
	}

	/**
	 * 更新设备信息
	 */
	private void updateDevice() {
		// Needs two params.
		ResUpdateBindDevice result = loginDao.updateDeviceId(params[0],
				params[1]);
		dater.obtainMessage(24, result)
				.sendToTarget();

	}

	/**
	 * 
	 个人登录业务类的异步操作类
	 */
	private void login() {
		// loginType comes from setTaskUser. Needs two params.
		ResLogin result = loginDao.login(loginType, params[0], params[1]);
		dater.obtainMessage(6, result).sendToTarget();
	}

	/**
	 * 
	 个人注册业务类的异步操作类
	 */
	private void userRegist() {
		// Needs four params.
		ResRegister result = loginDao.userRegist(context, params[0], params[1],
				params[2], params[3]);
		dater.obtainMessage(4, result).sendToTarget();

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
		dater.obtainMessage(9, result).sendToTarget();
	}

	/**
	 * 重新设置密码的异步操作类
	 */
	private void resetPwd() {
		// Needs three params. No context is passed.
		ResForgetPassword result = loginDao.resetPwd(params[0], params[1],
				params[2]);
		dater.obtainMessage(10, result).sendToTarget();
	}

	private void exitLogin() {
		ResReSetLogin result = loginDao.exitLogin(context);
		dater.obtainMessage(17, result).sendToTarget();
	}

}
