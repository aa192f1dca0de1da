package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.TrackDao;
import com.pritalio.douteng.entity.carinfo.track.PathList;
import com.pritalio.douteng.entity.carinfo.track.ResTrack;
import com.pritalio.douteng.util.NetUtil;

import java.util.ArrayList;

public class TrackBiz{
	public static final int TYPE_POST_TRACK_LIST = 100;
	private Handler handler;
	private Context context;
	private TrackDao vehicleDao;

	public TrackBiz(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		vehicleDao = new TrackDao(context);

	}

	/**
	 * Posts TYPE_POST_TRACK_LIST with LatLng points, 107 for a path of fewer than two points, 102
	 * for no reply or a point that is not a number, 101 when offline, and 105 or 106 for server
	 * errors.
	 */
	public void get(final String data, final String timePeriod) {
		new Thread() {
			private ArrayList<PathList> pathList;

			@Override
			public void run() {

				ResTrack result = vehicleDao.get(data, timePeriod);

				if (NetUtil.isNetAvailable(context)) {// 有网络
					if (result != null) {
						// Needs at least two points to draw a line; a successful reply with fewer
						// is told as an empty path (107).
						if (1 == result.getState() && result.getData().getPathList() != null && result.getData().getPathList().size() >= 2) {// 返回状态
							pathList = result.getData().getPathList();
							ArrayList<LatLng> potList = new ArrayList<LatLng>();
							try {
								for (int i = 0; i < pathList.size(); i++) {
									// Each coordinate is trimmed and then parsed; a missing or
									// non-numeric value is answered with 102.
									LatLng ll = new LatLng(Double.valueOf(pathList.get(i).getLatitude().trim()), Double.valueOf(pathList.get(i)
											.getLongitude().trim()));
									potList.add(ll);
								}
							} catch (NumberFormatException | NullPointerException e) {
								handler.sendEmptyMessage(Const.SERVWE_ERROR);
								return;
							}
							handler.obtainMessage(TYPE_POST_TRACK_LIST, potList).sendToTarget();
						} else if (1 == result.getState() && (result.getData().getPathList() == null || result.getData().getPathList().size() < 2)) {
							handler.sendEmptyMessage(Const.SHOW_TRAK_MSG);
						} else {
							if (result.getMsg().contains("登录会话已过期")) {
								handler.sendEmptyMessage(Const.LOGIN_OVERDUE);// 登录会话过期重新登录
							} else {
								handler.obtainMessage(Const.SHOW_MSG, result.getMsg()).sendToTarget();
							}
						}
					} else {
						handler.sendEmptyMessage(Const.SERVWE_ERROR);
					}
				} else {
					handler.sendEmptyMessage(Const.NET_ERROR);
				}
			}
		}.start();
	}
}
