/*
 * Sends one vehicle control command or reads the vehicle status on a worker thread. SetControl or
 * setCtrlRefresh choose the mode by setting taskType. A send reports back through the handler as
 * message 200 carrying an ErrorControl, while a status read goes straight to the
 * AcquireControlState callback on the worker thread, bypassing the handler.
 */
package com.pritalio.douteng.biz.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pritalio.douteng.biz.CtrlBiz;
import com.pritalio.douteng.biz.task.task_const.CtrlConst;
import com.pritalio.douteng.dao.dbHttp.CtrlDao;
import com.pritalio.douteng.entity.carinfo.carcontrol.ErrorControl;
import com.pritalio.douteng.entity.carinfo.carcontrol.ResCarControl;
import com.pritalio.douteng.entity.carinfo.carstatus.ResCarStatus;
import com.pritalio.douteng.entity.home.CtrlCMD;

/**
 * 控制的异步调用类
 * 
 */
public class ControlTask extends BaseTask {
	private CtrlDao ctrlDao;
	private CtrlBiz.AcquireControlState acquireControlState;
	private CtrlCMD ctrlCMD;
	/**
	 * Shadows BaseTask.context; the DAO gets its context in the constructor.
	 */
	private Context context;
	/** 判断是否控制成功：true:成功 false：失败 */
	private boolean isSuccess;

	/**
	 * 
	 * @param handler
	 * @param acquireControlState
	 * @param context
	 */
	public ControlTask(Handler handler,
                       CtrlBiz.AcquireControlState acquireControlState, Context context) {
		super(handler);
		this.acquireControlState = acquireControlState;
		this.ctrlDao = new CtrlDao(context);
		this.context = context;
	}

	private int ctrlCode = 0;

	/**
	 * 设置控制
	 *
	 * @param ctrlType
	 * @param isOpen
	 */
	public void SetControl(int ctrlType, boolean isOpen) {
		// SetControl must run before a type-0 run, since that branch reads ctrlCMD.
		ctrlCMD = new CtrlCMD();
		ctrlCMD.setCtrlType(ctrlType);
		ctrlCMD.setOpen(isOpen);
		this.taskType = CtrlConst.SEND_STATUS;
	}

	/**
	 * 设置获取车载状态
	 */
	public void setCtrlRefresh() {
		this.taskType = CtrlConst.ACQUIRE_STATUS;
	}

	@Override
	public void run() {
		// Task codes other than these two fall through without posting anything.
		switch (taskType) {
		case CtrlConst.SEND_STATUS:
			ResCarControl resCarControl = ctrlDao.control(ctrlCMD);
			if (resCarControl != null) {
				ctrlCode = resCarControl.getState();
				// isSuccess takes the requested open flag from the command; the server's outcome
				// is carried by the state code.
				isSuccess = ctrlCMD.isOpen();
				ErrorControl errorControl = new ErrorControl();
				errorControl.setState(ctrlCode);
				errorControl.setCtrlType(ctrlCMD.getCtrlType());
				errorControl.setMsg(resCarControl.getMsg());
				errorControl.setOpen(isSuccess);
				dater.obtainMessage(200, errorControl).sendToTarget();
			} else {
				ErrorControl errorControl = new ErrorControl();
				errorControl.setCtrlType(ctrlCMD.getCtrlType());
				dater.obtainMessage(200, errorControl).sendToTarget();
			}
			Log.e("run", "当前控制类型是:" + ctrlCMD.getCtrlType());
			break;
		case CtrlConst.ACQUIRE_STATUS:
			acquireControl();
			break;
		}
	}

	/**
	 * 获取车载状态
	 */
	public void acquireControl() {
		// The result, null or not, is passed to the callback as is, on the thread running this
		// task.
		ResCarStatus result = ctrlDao.getCarStatus();
		acquireControlState.resCarStatus(result);

	}

}
