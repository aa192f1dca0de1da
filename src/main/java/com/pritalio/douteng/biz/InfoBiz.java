/*
 * Front for account and vehicle operations: each method sets an operation type and its arguments
 * on one shared InfoTask, then hands that task to the shared thread pool. Every operation reuses
 * the same task object, so its content is replaced on each call before submission. Most methods
 * take a Context argument; getCheckCode and bindCar use the context stored at construction
 * instead.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.InfoTask;
import com.pritalio.douteng.biz.task.task_const.AcountConst;

public class InfoBiz {
	private ThreadPoolManager tpm;
	private InfoTask infoTask;
	private Handler handler;
	private Context context;

	public InfoBiz(Context context, Handler handler) {
		tpm = ThreadPoolManager.getInstance();
		infoTask = new InfoTask(handler);
		this.handler = handler;
		this.context = context;

	}

	// 获取个人信息
	public void getInfo(Context context) {
		infoTask.setContextContent(AcountConst.TYPE_GET_INFO, context);
		tpm.runTask(infoTask);
	}

	// 修改个人信息
	public void modifyInfo(Context context, int type, String modify) {
		infoTask.setIntStringContent(AcountConst.TYPE_MODIFY_INFO, context, type, modify);
		tpm.runTask(infoTask);
	}

	// 修改个人信息：mobile（电话）
	public void modifyMobile(Context context, String mobile, String checkCode) {
		infoTask.setStringContent(AcountConst.TYPE_MODIFY_INFO_MOBILE, context, mobile, checkCode);
		tpm.runTask(infoTask);
	}

	// 修改个人信息：password（密码）
	public void modifyPassword(Context context, String oldPassword, String newPassword) {
		infoTask.setStringContent(AcountConst.TYPE_MODIFY_INFO_PASSWORD, context, oldPassword, newPassword);
		tpm.runTask(infoTask);
	}

	// 绑定车辆时获取验证码
	public void getCheckCode(String uId, String vin) {
		infoTask.setStringContent(AcountConst.TYPE_CAR_GETCODE, context, uId, vin);
		tpm.runTask(infoTask);
	}

	// 绑定车辆
	public void bindCar(String uId, String carName, String carVin, String checkCode) {
		infoTask.setStringContent(AcountConst.TYPE_BIND_CAR, context, uId, carName, carVin, checkCode);
		tpm.runTask(infoTask);
	}

	// 获取车辆列表
	public void getCarList(Context context) {
		infoTask.setContextContent(AcountConst.TYPE_GET_CAR_LIST, context);
		tpm.runTask(infoTask);
	}
	
	//刷新车辆列表
	public void refreshCarList(Context context){
		infoTask.setContextContent(AcountConst.TYPE_REFRESH_CARLIST, context);
		tpm.runTask(infoTask);
	}

	// 车况查询
	public void threadConditionInfo() {
		infoTask.setTaskContent(AcountConst.TYPE_POST_VEHICLE_INFO, null);
		tpm.runTask(infoTask);
	}

	// 修改车辆名称
	public void modifyCarName(Context context, String vinCode, String carName) {
		infoTask.setStringContent(AcountConst.TYPE_MODIFY_CARNAME, context, vinCode, carName);
		tpm.runTask(infoTask);
	}

	// 增加车辆
	public void addCar(Context context, String vinCode, String carName) {
		infoTask.setStringContent(AcountConst.TYPE_ADD_CAR, context, vinCode, carName);
		tpm.runTask(infoTask);
	}

	// 删除车辆
	public void deleteCar(Context context, String vinCode) {
		infoTask.setStringContent(AcountConst.TYPE_DELETE_CAR, context, vinCode);
		tpm.runTask(infoTask);
	}

}
