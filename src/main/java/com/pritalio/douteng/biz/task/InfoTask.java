/*
 * Runs the user's account and vehicle-binding requests: after a network check it picks one of ten
 * task codes, calls the matching InfoDao method with context and params, and posts the result to
 * the handler under that same code. NET_ERROR is sent instead when no network is available, and
 * unknown codes post nothing.
 */
package com.pritalio.douteng.biz.task;

import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.InfoDao;
import com.pritalio.douteng.entity.carinfo.bindcar.ResBindCar;
import com.pritalio.douteng.entity.carinfo.carlist.ResCarList;
import com.pritalio.douteng.entity.carinfo.carname.ResCarName;
import com.pritalio.douteng.entity.carinfo.unbindcar.ResCarUnBind;
import com.pritalio.douteng.entity.userinfo.getuserinfo.ResGetUserInfo;
import com.pritalio.douteng.entity.userinfo.updatemobile.ResUpdateMobile;
import com.pritalio.douteng.entity.userinfo.updatepassword.ResUpdatePassword;
import com.pritalio.douteng.entity.userinfo.updateuserinfo.ResUpDateUserInfo;
import com.pritalio.douteng.util.NetUtil;

/**
 * 用户详情的异步通用类
 * 
 */
public class InfoTask extends BaseTask {
	private InfoDao infoDao;
	/**
	 * Holds only the verification-code reply; the other methods keep their typed results in
	 * locals.
	 */
	private String result;

	public InfoTask(Handler handler) {
		super(handler);
		this.infoDao = new InfoDao();
	}

	@Override
	public void run() {
		// context is set through a BaseTask setter, as the constructor takes none.
		if (!NetUtil.isNetAvailable(context)) {
			dater.sendEmptyMessage(Const.NET_ERROR);
		} else {
			switch (taskType) {
			case AcountConst.TYPE_CAR_GETCODE:
				InfoTask.this.getCheckCode();
				break;
			case AcountConst.TYPE_GET_CAR_LIST:
				InfoTask.this.getCarList();
				break;
			case AcountConst.TYPE_GET_INFO:
				InfoTask.this.getInfo();
				break;
			case AcountConst.TYPE_ADD_CAR:
				InfoTask.this.addCar();
				break;
			case AcountConst.TYPE_DELETE_CAR:
				InfoTask.this.deleteCar();
				break;
			case AcountConst.TYPE_MODIFY_CARNAME:
				InfoTask.this.modifyCarName();
				break;
			case AcountConst.TYPE_MODIFY_INFO:
				InfoTask.this.modifyInfo();
				break;
			case AcountConst.TYPE_MODIFY_INFO_PASSWORD:
				InfoTask.this.modifyPassword();
				break;
			case AcountConst.TYPE_MODIFY_INFO_MOBILE:
				InfoTask.this.modifyMobile();
				break;
			case AcountConst.TYPE_REFRESH_CARLIST:
				InfoTask.this.refreshCarList();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 刷新车辆列表
	 */
	private void refreshCarList() {
		// Uses its own DAO call and message code, separate from getCarList, so a handler can treat
		// the two replies apart.
		ResCarList result = infoDao.refreshCarList(context);
		dater.obtainMessage(AcountConst.TYPE_REFRESH_CARLIST, result)
				.sendToTarget();
	}

	/**
	 * 获取车载列表
	 */
	private void getCarList() {
		ResCarList result = infoDao.getCarList(context);
		dater.obtainMessage(AcountConst.TYPE_GET_CAR_LIST, result)
				.sendToTarget();
	}

	/**
	 * 编辑用户资料
	 */
	private void modifyInfo() {
		// Needs type, which only setIntStringContent sets, plus one parameter.
		ResUpDateUserInfo result = infoDao.modifyInfo(context, type, params[0]);
		dater.obtainMessage(AcountConst.TYPE_MODIFY_INFO, result)
				.sendToTarget();
	}

	/**
	 * 修改手机号
	 */
	private void modifyMobile() {
		// modifyMobile, modifyPassword, getCheckCode, modifyCarName and addCar each read params[0]
		// and params[1], so the caller must pass at least two strings.
		ResUpdateMobile result = infoDao.modifyMobile(context, params[0],
				params[1]);
		dater.obtainMessage(AcountConst.TYPE_MODIFY_INFO_MOBILE, result)
				.sendToTarget();
	}

	/**
	 * 修改密码
	 */
	private void modifyPassword() {
		ResUpdatePassword result = infoDao.modifyPassword(context, params[0],
				params[1]);
		dater.obtainMessage(AcountConst.TYPE_MODIFY_INFO_PASSWORD, result)
				.sendToTarget();
	}

	/**
	 * 用户详情--->显示
	 */
	private void getInfo() {
		ResGetUserInfo result = infoDao.getInfo(context);
		dater.obtainMessage(AcountConst.TYPE_GET_INFO, result)
				.sendToTarget();

	}

	/**
	 * 异步获取验证码
	 */
	private void getCheckCode() {
		// The only DAO call here made without context; the reply is a plain string.
		result = infoDao.getCheckCode(params[0], params[1]);
		dater.obtainMessage(AcountConst.TYPE_CAR_GETCODE, result)
				.sendToTarget();
	}

	/**
	 * 
	 修改个人车辆名字
	 */
	private void modifyCarName() {
		ResCarName result = infoDao.modifyCarName(context, params[0], params[1]);
		dater.obtainMessage(AcountConst.TYPE_MODIFY_CARNAME, result)
				.sendToTarget();

	}

	/**
	 * 车辆绑定的方法
	 */
	private void addCar() {
		ResBindCar result = infoDao.addCar(context, params[0], params[1]);
		dater.obtainMessage(AcountConst.TYPE_ADD_CAR, result).sendToTarget();
	}

	/**
	 * 删除用户绑定的车辆的方法
	 */
	private void deleteCar() {
		// Reads only params[0].
		ResCarUnBind result = infoDao.deleteCar(context, params[0]);
		dater.obtainMessage(AcountConst.TYPE_DELETE_CAR, result).sendToTarget();

	}

}
