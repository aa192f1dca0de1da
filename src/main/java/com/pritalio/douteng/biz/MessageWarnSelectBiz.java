/*
 * Reads and changes locally stored alarm messages, each call on its own new thread through
 * MessageWarnDBDao. The writable database is opened once in the constructor and kept for
 * deleteAll. Results go back either as a Handler message or through the AlarmList and WarnInfo
 * callbacks, which are invoked on the worker thread, not on the thread that made the call.
 */
package com.pritalio.douteng.biz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.MessageWarnDBDao;
import com.pritalio.douteng.entity.messagewarn.AlarmDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行数据库查询
 * 
 */
public class MessageWarnSelectBiz {
	private MessageWarnDBDao messageDao;
	private SQLiteDatabase db;
	private Handler dater;

	public MessageWarnSelectBiz(Context context, Handler dater) {
		this.dater = dater;
		messageDao = new MessageWarnDBDao(context);
		db = messageDao.getWritableDatabase();
	}

	/**
	 * 查询告警信息列表信息
	 * @param type
	 */
	public void getAlarmDetailListByType(final int type) {
		new Thread() {
			@Override
			public void run() {
				// 查询消息告警列表消息
				List<AlarmDetail> wdList = messageDao.getAlarmDetailListByType(type);
				// A null Handler is allowed; the query still runs but its list is dropped.
				if (dater != null)
					dater.obtainMessage(Const.TYPE_POST_WARN_DETAIL, wdList).sendToTarget();
			}

		}.start();
	}

	/**
	 * 更新某类告警信息的浏览状态
	 * @param type
	 * @param isDelete
	 */
	public void clearNumByType(final int type, final boolean isDelete) {
		new Thread() {
			@Override
			public void run() {
				// isDelete is forwarded to the DAO as given; nothing is sent back when the update
				// finishes.
				messageDao.updateBrowserByType(type, isDelete);

			}

		}.start();
	}

	/**
	 * 获得告警信息的总条目
	 * @param wInfo
	 */
	public void getWarnInfo(final WarnInfo wInfo) {
		new Thread() {
			@Override
			public void run() {
				int[] counts = messageDao.getWarnsCount();
				wInfo.get(counts);
			}

		}.start();
	}

	/**
	 * MyApplication载入告警列表
	 * @param alarmList
	 */
	public void getAlarmList(final AlarmList alarmList) {
		new Thread() {
			@Override
			public void run() {
				// Passes the static MyApplication.alarmList reference itself, so the receiver sees
				// the same list object.
				ArrayList<AlarmDetail> list = MyApplication.alarmList;
				alarmList.getAlarmList(list);
			}

		}.start();
	}

	/**
	 * 删除某类的所有告警信息
	 * @param type
	 */
	public void deleteByType(final int type) {
		new Thread() {
			@Override
			public void run() {
				messageDao.deleteByType(type);
			}

		}.start();
	}

	/**
	 * 清空数据库告警信息
	 */
	public void deleteAll() {
		new Thread() {
			@Override
			public void run() {
				// A null where-clause and null arguments delete every row of detailtable through
				// the kept database handle, not through the DAO.
				db.delete("detailtable", null, null);
			}

		}.start();
	}

	/**
	 * 回调告警列表
	 */
	public interface AlarmList {
		void getAlarmList(ArrayList<AlarmDetail> warnItemInfo);
	}

	public interface WarnInfo {
		void get(int[] segmentCount);
	}
}
