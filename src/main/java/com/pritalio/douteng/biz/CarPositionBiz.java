package com.pritalio.douteng.biz;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.CarPositionDao;
import com.pritalio.douteng.entity.carinfo.carposition.ResCarPosition;
import com.pritalio.douteng.util.NetUtil;

public class CarPositionBiz {
	public static final int TYPE_POST_TRACK_LIST = 100;
	private Handler handler;
	private Context context;
	private CarPositionDao carPositionDao; 

	public CarPositionBiz(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		carPositionDao = new CarPositionDao(context);
	}

	/**
	 * Sends 20 with the result whether or not it holds data, 104 when nothing came back or its
	 * coordinates are not numbers, and 101 when offline.
	 */
	public void get() {
		new Thread() {
			@Override
			public void run() {
				ResCarPosition result = carPositionDao.getList();
				if (NetUtil.isNetAvailable(context)) {// 有网络
					if (result != null) {

						if (result.getData() == null || "".equals(result.getData())) {
							handler.obtainMessage(Const.TYPE_POST_CAR_POSITION, result).sendToTarget();

						} else {
							// Coordinates are parsed as doubles; an empty, missing or non-numeric
							// latitude or longitude is answered with 104.
							try {
								LatLng ll = new LatLng(Double.parseDouble(result.getData().getCarLat()),
										Double.parseDouble(result.getData().getCarLng()));
							} catch (NumberFormatException | NullPointerException e) {
								handler.sendEmptyMessage(Const.NO_DATA);
								return;
							}

							handler.obtainMessage(Const.TYPE_POST_CAR_POSITION, result).sendToTarget();

						}

					} else {
						handler.sendEmptyMessage(Const.NO_DATA);
					}
				} else {
					handler.sendEmptyMessage(Const.NET_ERROR);
				}
			}
		}.start();
	}

}
