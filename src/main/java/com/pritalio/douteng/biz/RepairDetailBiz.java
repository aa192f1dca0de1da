/*
 * Loads one repair shop's detail for a dealer id on a new thread per call via RepairDetailDao and
 * posts the outcome to the Handler. The DAO request runs before the connectivity check, so with no
 * network NET_ERROR is sent and the fetched reply is discarded.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.RepairDetailDao;
import com.pritalio.douteng.entity.repair.repairdetail.ResRepairDetail;
import com.pritalio.douteng.util.NetUtil;

public class RepairDetailBiz{
	private Context context;
	private RepairDetailDao repairDetailDao;
	private Handler handler;
	public RepairDetailBiz(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		repairDetailDao = new RepairDetailDao(context);
	}

	public void get(final String dealerId) {
		new Thread() {
			@Override
			public void run() {
				ResRepairDetail resRepairDetail = repairDetailDao.get(dealerId);
				if (NetUtil.isNetAvailable(context)) {
					// Null and success share TYPE_GET_REPAIR_DETAIL; only a success carries the
					// ResRepairDetail object, so the receiver tells them apart by msg.obj.
					if (resRepairDetail == null) {
						handler.sendEmptyMessage(Const.TYPE_GET_REPAIR_DETAIL);// 请求异常
					} else {
						if (1 == resRepairDetail.getState()) {
							handler.obtainMessage(Const.TYPE_GET_REPAIR_DETAIL, resRepairDetail).sendToTarget();// 获取数据成功传递数据
						} else {
							if (resRepairDetail.getMsg().contains("登录会话已过期")) {// 重新登录
								handler.sendEmptyMessage(Const.LOGIN_OVERDUE);
							} else {
								handler.obtainMessage(Const.SHOW_MSG, resRepairDetail.getMsg()).sendToTarget();// 其他错误
							}
						}
					}
				} else {// 无网络
					handler.sendEmptyMessage(Const.NET_ERROR);
				}
			}
		}.start();
	}

}
