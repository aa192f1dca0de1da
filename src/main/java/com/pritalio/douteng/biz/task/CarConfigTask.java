/*
 * Fetches the vehicle configuration on a worker thread and posts it to the handler under
 * TYPE_CAR_CONFIG, or posts NET_ERROR when no network is available.
 */
package com.pritalio.douteng.biz.task;

import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.CarConfigConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.CarConfigDao;
import com.pritalio.douteng.entity.carinfo.carconfig.ResCarConfig;
import com.pritalio.douteng.util.NetUtil;

/**
 * 车载该配置的异步操作类
 * 
 */
public class CarConfigTask extends BaseTask {
	private CarConfigDao carConfigDao;

	public CarConfigTask(Handler handler) {
		super(handler);
		carConfigDao = new CarConfigDao();
	}

	@Override
	public void run() {
		// context comes only from a BaseTask setter, as this constructor takes none, so it must be
		// set before run.
		if (!NetUtil.isNetAvailable(context)) {
			dater.sendEmptyMessage(Const.NET_ERROR);
		} else {
			switch (taskType) {
			case CarConfigConst.TYPE_CAR_CONFIG:
				CarConfigTask.this.getCarConfig();
				break;

			default:
				break;
			}
		}

	}

	private void getCarConfig() {
		ResCarConfig result = carConfigDao.getCarConfig(context);
		dater.obtainMessage(CarConfigConst.TYPE_CAR_CONFIG, result)
				.sendToTarget();
	}
}
