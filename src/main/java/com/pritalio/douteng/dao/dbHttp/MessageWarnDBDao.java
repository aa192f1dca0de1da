/*
 * Keeps alarm messages in the local detailtable SQLite table through BaseDB's writable database,
 * and tracks unread counts per alarm type 1–4 in the "warnCountConfig" preferences, with the total
 * under "warnCount" and each type under "warnNCount". saveNum filters a freshly received list by
 * the per-type switches in "msgState2" and adds to the counts. It removes disabled items from that
 * list, so calling it before insertMessageInfo stores only enabled types, each row marked unread.
 * updateBrowserByType zeroes a type's count and either deletes its rows or marks them read; the
 * counts are kept only in preferences, never recomputed from the table.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pritalio.douteng.dao.dbHelper.BaseDB;
import com.pritalio.douteng.entity.messagewarn.AlarmDetail;

import java.util.ArrayList;
import java.util.List;

public class  MessageWarnDBDao extends BaseDB{

	private SQLiteDatabase db;
	private Context context;
	private SharedPreferences sharedPreferences;
	private SharedPreferences msgStatePreferences;

	public MessageWarnDBDao(Context context) {
		super(context);
		this.context = context;
		// db is always null at this point, so each instance opens one writable database and keeps
		// it for its lifetime.
		if (db == null) {
			db = getWritableDatabase();
		}

		sharedPreferences = context.getSharedPreferences("warnCountConfig",
				Context.MODE_PRIVATE);
		msgStatePreferences = context.getSharedPreferences("msgState2",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * 通过Type获取数据
	 * 
	 * @param type
	 * @return
	 */
	public List<AlarmDetail> getAlarmDetailListByType(int type) {
		// Columns are read by position below (0 to 4), so their order here must match the
		// AlarmDetail constructor arguments and setAlarmType.
		String sql = "SELECT _id, alarmName, alarmContent, alarmTime ,alarmType FROM "
				+ "detailtable"
				+ " WHERE "
				+ "alarmType"
				+ "= ? ORDER BY _id desc";
		// 按id降序
		Cursor cursor = db.rawQuery(sql, new String[] { type + "" });
		List<AlarmDetail> sList = new ArrayList<AlarmDetail>();
		while (cursor.moveToNext()) {
			AlarmDetail mAlarmDetail = new AlarmDetail(cursor.getString(0),
					cursor.getString(1), cursor.getString(2),
					cursor.getString(3));
			mAlarmDetail.setAlarmType(cursor.getString(4));
			sList.add(mAlarmDetail);
		}
		cursor.close();
		return sList;
	}

	/**
	 * 删除指定类型
	 * 
	 * @param type
	 */
	public void deleteByType(int type) {
		db.delete("detailtable", "alarmType"
				+ "=?", new String[] { type + "" });
	}

	/**
	 * 获取每种未浏览数
	 * 
	 * @return
	 */
	public int[] getWarnsCount() {
		// Index i holds type i+1, e.g. wCount[0] comes from "warn1Count"; missing keys count as 0.
		int[] wCount = new int[4];
		for (int i = 0; i < wCount.length; i++) {
			wCount[i] = sharedPreferences.getInt("warn" + (i + 1) + "Count", 0);
		}
		return wCount;
	}

	/**
	 * 保存每种未浏览数
	 * 
	 * @param wCount
	 */
	private void putWarnsCount(int[] wCount) {
		SharedPreferences.Editor e = sharedPreferences.edit();
		// Writes type i from wCount[i-1] under the same keys getWarnsCount reads; the array needs
		// at least 4 entries.
		for (int i = 1; i <= 4; i++) {
			e.putInt("warn" + i + "Count", wCount[i - 1]);
		}
		e.commit();
	}

	/**
	 * 保存所有未浏览数的和和每种未浏览数
	 * 
	 * @param list
	 */
	public void saveNum(ArrayList<AlarmDetail> list) {
		// 所有信息条数
		int totalNum = sharedPreferences.getInt("warnCount", 0);

		int[] wCounts = getWarnsCount();

		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (int i = 0; i < list.size(); i++) {
			AlarmDetail alarmDetail = list.get(i);
			// The type must parse as an integer or NumberFormatException is thrown; values outside
			// 1–4 make getIsNeed return false, so those items are removed rather than indexing
			// past wCounts.
			int alarmType = Integer.parseInt(alarmDetail.getAlarmType());
			if (getIsNeed(alarmType)) {
				wCounts[alarmType - 1]++;
			} else {

				// Disabled types are removed from the caller's list, and i steps back so the
				// element shifted into slot i is not skipped: removing index 2 of 5 moves the old
				// index 3 to index 2.
				list.remove(alarmDetail);
				i--;
			}
		}

		// The total grows by the items that passed the filter: with 3 stored, 5 received and 2
		// disabled, warnCount becomes 3 + 3 = 6.
		editor.putInt("warnCount", list.size() + totalNum);
		putWarnsCount(wCounts);
		// Two separate commits: putWarnsCount already committed the per-type counts, and this
		// commits the total.
		editor.commit();
	}

	/**
	 * 
	 * @param type
	 *            告警类型（1~4）
	 * @return 该类型的提醒开关是否打开
	 */
	private boolean getIsNeed(int type) {
		boolean isNeed = false;
		switch (type) {
		case 1:
			// Types 1–4 map to switchState0–3; a switch that was never saved counts as off, so
			// that type's alarms are dropped.
			isNeed = msgStatePreferences.getBoolean("switchState0", false);
			break;
		case 2:
			isNeed = msgStatePreferences.getBoolean("switchState1", false);
			break;
		case 3:
			isNeed = msgStatePreferences.getBoolean("switchState2", false);
			break;
		case 4:
			isNeed = msgStatePreferences.getBoolean("switchState3", false);
			break;
		default:
			break;
		}
		return isNeed;
	}

	/**
	 * 将一条告警信息存入消息警告数据库
	 * 
	 * @param alarmDetail
	 *            告警信息
	 * @return 新插入行的行号
	 */
	private long addMessageInfo(AlarmDetail alarmDetail) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("alarmName",
				alarmDetail.getAlarmName());
		initialValues.put("alarmContent",
				alarmDetail.getAlarmContent());
		initialValues.put("alarmLevel",
				alarmDetail.getAlarmLevel());
		initialValues.put("alarmTime",
				alarmDetail.getAlarmTime());
		initialValues.put("alarmType",
				alarmDetail.getAlarmType());
		//初始化新插入数据为未读
		initialValues.put("isBrowse", "0");

		// Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
		long row = db.insert("detailtable", null,
				initialValues);
		return row;
	}
	
	/***
	 * 数据库中的浏览状态置为已读
	 * @param alarmType
	 * @param isDelete
	 */
	public void updateBrowserByType(int alarmType, boolean isDelete) {
		//从共享文件中取出当前类型警告消息信息条数
		int curCount = sharedPreferences.getInt("warn" + alarmType + "Count", 0);
		//从共享文件中取出所有类型告警信息总数
		int allCount = sharedPreferences.getInt("warnCount", 0);
		//将所有类型未读信息的总数减去本类型未读的信息条数
		allCount = allCount - curCount;
		//判断信息的数量
		if (allCount < 0) {
			// Clamped so a type count larger than the stored total (total 2, type count 5) cannot
			// leave a negative total.
			allCount = 0;
		}
		//更新共享文件中的数据
		sharedPreferences.edit().putInt("warnCount", allCount)
				.putInt("warn" + alarmType + "Count", 0).commit();
		// The type's count is already zeroed in preferences before its rows are deleted or marked,
		// whichever isDelete selects.
		if (isDelete) {
			//有删除动作
			deleteByType(alarmType);
		} else {
			//无删除动作
			updateBrowseDBByType(alarmType);
		}
	}
	
	public void updateBrowseDBByType(int alarmType) {
		ContentValues values = new ContentValues();
		values.put("isBrowse", true);
		// Only rows of this type whose isBrowse is still "0" are matched.
		db.update("detailtable", values, "alarmType" + "=? and " + "isBrowse" + "=?", 
				new String[] { alarmType + "", "0"});
	}

	/**
	 * 将获取的消息列表插入数据库中
	 * 
	 * @param list 
	 */
	public void insertMessageInfo(ArrayList<AlarmDetail> list) {
		for (AlarmDetail alarmDetail : list) {
			addMessageInfo(alarmDetail);
		}
	}
	
	/**
	 * 根据主键删除一条消息详情
	 * @param id
	 * @return
	 */
	public int deleteContentById(String id) {
		// Returns the number of rows deleted, which is 0 when no row has this _id.
		int count = db.delete("detailtable", "_id"
				+ "=?", new String[] { id });
		return count;
	}

	/**
	 * 清空数据库表
	 */
	public void deleteAll() {
		// Clears every row but leaves the unread counts in preferences unchanged.
		db.delete("detailtable", null, null);
	}
}
