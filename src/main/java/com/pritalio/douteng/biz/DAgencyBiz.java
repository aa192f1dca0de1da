/*
 * Searches nearby agencies by location, paging flag, page index and keyword on a new thread per
 * call using DAgencydao, and posts the result to the Handler. The request runs before the network
 * check, so when offline its result is ignored and only NET_ERROR is sent.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.DAgencydao;
import com.pritalio.douteng.entity.agency.agencylist.ResAgencyList;
import com.pritalio.douteng.util.NetUtil;

/**
 * 附近代办处ui
 * 
 */
public class DAgencyBiz {
	private Handler handler;
	private Context context;
	private DAgencydao mAgencyDao;

	public DAgencyBiz(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		mAgencyDao = new DAgencydao(context);
	}

	public void getList(final LatLng loc, final String paging, final String pageIndex, final String keyWord) {
		new Thread() {
			@Override
			public void run() {
				ResAgencyList vehicleAgency = mAgencyDao.getList(loc, paging, pageIndex, keyWord);
				if (NetUtil.isNetAvailable(context)) {// 有网络
					// Unlike the detail lookups, a null list reply is reported as SERVWE_ERROR
					// rather than as the list message type.
					if (vehicleAgency == null) {// 是否有返回
						handler.sendEmptyMessage(Const.SERVWE_ERROR);
					} else {
						if (1 == vehicleAgency.getState()) {// 返回状态 1为获取成功
							handler.obtainMessage(Const.TYPE_GET_AGENCY_LIST, vehicleAgency).sendToTarget();
						} else {
							// A failed state whose message contains the session-expired text asks
							// for a new login; any other failure passes the server message on as
							// SHOW_MSG.
							if (vehicleAgency.getMsg().contains("登录会话已过期")) {
								handler.sendEmptyMessage(Const.LOGIN_OVERDUE);// 重新登录
							} else {
								handler.obtainMessage(Const.SHOW_MSG, vehicleAgency.getMsg()).sendToTarget();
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
