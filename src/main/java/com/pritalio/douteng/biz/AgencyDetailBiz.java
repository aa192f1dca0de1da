/*
 * Loads one agency's detail on a new thread per call through AgencyDetailDao and reports the
 * outcome to the caller's Handler as a message. The DAO request is made first and the network
 * check second, so with no network the fetched result is dropped and NET_ERROR is sent instead.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.AgencyDetailDao;
import com.pritalio.douteng.entity.agency.agencydetail.ResAgencyDetail;
import com.pritalio.douteng.util.NetUtil;

/**
 * 车辆详情-代办处详情ui
 * 
 */
public class AgencyDetailBiz{
	private Handler handler;
	private AgencyDetailDao agencyDetailDao; 
	private Context context;

	public AgencyDetailBiz(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		agencyDetailDao = new AgencyDetailDao(context);
	}

	public void get(final String dealerId) {
		new Thread() {
			@Override
			public void run() {
				ResAgencyDetail resAgencyDetail = agencyDetailDao.get(dealerId);
				if (NetUtil.isNetAvailable(context)) {// 有网络
					// A null reply is sent as TYPE_GET_AGENCY_DETAIL with no object attached, so
					// the receiver must check msg.obj for null to tell this failure from a
					// success.
					if (resAgencyDetail == null) {// 是否有返回
						handler.sendEmptyMessage(Const.TYPE_GET_AGENCY_DETAIL);
					} else {
						if (1 == resAgencyDetail.getState()) {// 返回状态 1为获取成功
							handler.obtainMessage(Const.TYPE_GET_AGENCY_DETAIL, resAgencyDetail).sendToTarget();
						} else {
							if (resAgencyDetail.getMsg().contains("登录会话已过期")) {
								handler.sendEmptyMessage(Const.LOGIN_OVERDUE);// 登录会话过期 重新登录
							} else {
								handler.obtainMessage(Const.SHOW_MSG, resAgencyDetail.getMsg()).sendToTarget();// 提示该次获取数据 失败信息
							}
						}
					}
				} else {
					handler.sendEmptyMessage(Const.NET_ERROR);// 无网络
				}
			}
		}.start();
	}

}
