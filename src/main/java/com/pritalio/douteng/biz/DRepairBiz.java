/*
 * Fetches nearby repair shops for a location, paging flag, page index and keyword on a fresh
 * thread per call via DRepairdao and reports to the Handler. The DAO call comes before the network
 * check, so when offline only NET_ERROR is sent.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.DRepairdao;
import com.pritalio.douteng.entity.repair.repairlist.ResRepairList;
import com.pritalio.douteng.util.NetUtil;

public class DRepairBiz {
	private Context context;
	private DRepairdao dRepairdao;
	private Handler handler;
	public DRepairBiz(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		dRepairdao = new DRepairdao(context);
	}

	public void getList(final LatLng loc, final String paging, final String pageIndex, final String keyWord) {
		new Thread() {
			@Override
			public void run() {

				ResRepairList repair = dRepairdao.getList(loc, paging, pageIndex, keyWord);
				if (NetUtil.isNetAvailable(context)) {
					// A missing reply, or one whose data equals the empty string, is answered with
					// SERVWE_ERROR before the state is read.
					if (repair == null || "".equals(repair.getData())) {
						handler.sendEmptyMessage(Const.SERVWE_ERROR);
					} else {
						if (1 == repair.getState()) {
							handler.obtainMessage(Const.TYPE_GET_REPAIR_LIST, repair).sendToTarget();
						} else {
							// A failed state is split by its message: text with the
							// session-expired phrase triggers LOGIN_OVERDUE, anything else goes
							// out as SHOW_MSG.
							if (repair.getMsg().contains("登录会话已过期")) {
								handler.sendEmptyMessage(Const.LOGIN_OVERDUE);// 登录会话过期重新登录
							} else {
								handler.obtainMessage(Const.SHOW_MSG, repair.getMsg()).sendToTarget();
							}
						}
					}
				} else {
					handler.sendEmptyMessage(Const.NET_ERROR);
				}

			};

		}.start();

	}

}
