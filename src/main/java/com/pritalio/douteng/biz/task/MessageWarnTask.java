/*
 * Polls for new alarms every 60 seconds until stopped, stores each batch in the local database,
 * publishes it as MyApplication.alarmList and posts it under UPDATE_WARN_COUNT. When the account
 * flag read at construction marks a new account, the stored alarms are wiped once per run before
 * polling starts.
 */
package com.pritalio.douteng.biz.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.biz.task.task_const.CtrlConst;
import com.pritalio.douteng.dao.dbHttp.MessageWarnDBDao;
import com.pritalio.douteng.dao.dbHttp.MessageWarnDao;
import com.pritalio.douteng.entity.messagewarn.AlarmDetail;
import com.pritalio.douteng.entity.messagewarn.ResMessageWarn;

import java.util.ArrayList;

/**
 * 
 *         获取消息提醒的异步操作类
 */
public class MessageWarnTask extends BaseTask {
	private Context context;
	private MessageWarnDao mDao;
	private MessageWarnDBDao mesgWarnDBDao;
	private boolean isNewAccount;
	private boolean isFrist = true;

	public MessageWarnTask(Handler handler, Context context) {
		super(handler);
		this.context = context;
		this.mDao = new MessageWarnDao(context);
		this.mesgWarnDBDao = new MessageWarnDBDao(context);

		SharedPreferences config = context.getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		// Read once here, so a later change to the preference reaches only tasks built after it.
		isNewAccount = config.getBoolean("isNewAccount", false);
	}

	@Override
	public void run() {
		// 新账号时清空本地消息
		if (isNewAccount) {
			mesgWarnDBDao.deleteAll();
		}
		isRunning = true;
		// 每分钟拉取一次新告警, 直到任务被移除
		while (isRunning) {
			// The first fetch happens before the first sleep.
			messageWarnTask();
			try {
				Thread.sleep(60000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void messageWarnTask() {
		ResMessageWarn result = mDao.messageWarnDao();
		if (result != null && result.getData() != null) {
			ArrayList<AlarmDetail> data = result.getData().getAlarmList();
			if (data != null) {
				mesgWarnDBDao.insertMessageInfo(data);
				MyApplication.alarmList = data;
				// A null handler still gets the database and alarmList updates; only the message
				// is skipped.
				if (dater != null)
					dater.obtainMessage(CtrlConst.UPDATE_WARN_COUNT, data)
							.sendToTarget();
			}
			data = null;
		}
		result = null;

	}

}
