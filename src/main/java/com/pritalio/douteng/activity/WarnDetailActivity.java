/*
 * Shows the alarms of one category and lets the user delete them. The intent carries a position 0
 * to 3. getAlarmType turns it into the type 1 to 4 used with MessageWarnSelectBiz, while the raw
 * position picks the title from MessageWarnActivity.getTitles. onCreate asks for that type's list,
 * which comes back as TYPE_POST_WARN_DETAIL and fills the adapter, and marks its unread messages
 * read. While resumed, UPDATE_WARN_COUNT pushes from MainActivity's shared task trigger a refetch.
 */
package com.pritalio.douteng.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.adapter.WarnDetailAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.MessageWarnSelectBiz;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.biz.task.task_const.CtrlConst;
import com.pritalio.douteng.entity.messagewarn.AlarmDetail;
import com.pritalio.douteng.util.PreferenceUtils;

import java.util.List;

public class WarnDetailActivity extends BaseActivity implements View.OnClickListener {

	private WarnDetailAdapter adapter;
	private ListView mListView;
	private boolean isShow;
	private Context mContext;
	PreferenceUtils sharedpreferences;
	private Intent intent;
	private MessageWarnSelectBiz messageWarnSelectBiz;
	private int alarmType;
	private boolean isDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_detail_listview);
		setStatusBar(this, R.color.navigation_background);
		// Must run before any fetch, because TYPE_POST_WARN_DETAIL uses adapter and mContext, which
		// are set here.
		setView();
		intent = getIntent();
		// An intent without the extra gives position 0, so alarmType becomes 1.
		alarmType = getAlarmType(intent.getIntExtra("alarmType", 0));
		// initTitle reads intent, so it has to run after intent is assigned.
		initTitle();

		//初始化
		messageWarnSelectBiz = new MessageWarnSelectBiz(this, handler);
		//获取数据
		messageWarnSelectBiz.getAlarmDetailListByType(alarmType);
		//清除将未读的消息更新已读的消息
		messageWarnSelectBiz.clearNumByType(alarmType, false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// UPDATE_WARN_COUNT pushes from the warn task reach this screen only while it is resumed.
		MainActivity.messageWarnTask.setHandler(handler);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MainActivity.messageWarnTask.setHandler(null);
	}

	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Const.TYPE_POST_WARN_DETAIL:// 获取数据存入 list
				// Unchecked cast; a null obj shows "fail" and leaves the rows already in the
				// adapter as they are.
				List<AlarmDetail> alarmList = (List<AlarmDetail>) msg.obj;
				if (alarmList != null) {
					adapter.refreshData(alarmList);
				} else {
					Toast.makeText(mContext, "fail", Toast.LENGTH_SHORT).show();
				}

				break;
			case CtrlConst.UPDATE_WARN_COUNT:// 未读消息推送进来
				// Refetches the same type, so new pushes show up in the open list.
				messageWarnSelectBiz.getAlarmDetailListByType(alarmType);

				break;
			}
		}
	};

	private int getAlarmType(int position) {
		// Example: position 2 gives type 3, and any position outside 0 to 3 leaves the default 0.
		int type = 0;
		switch (position) {
		case 0:
			type = 1;
			break;
		case 1:
			type = 2;
			break;
		case 2:
			type = 3;
			break;
		case 3:
			type = 4;
			break;
		default:
			break;
		}
		return type;
	}

	protected void initTitle() {
		super.initTitle();
		// Uses the raw position rather than alarmType; a position outside 0 to 3 would throw
		// IndexOutOfBoundsException from get.
		center_title.setText(MessageWarnActivity.getTitles().get(
				intent.getIntExtra("alarmType", 0)));
		right_title.setVisibility(View.VISIBLE);
		right_title.setBackgroundResource(R.drawable.nav_delete);
		right_title.setOnClickListener(this);

	}

	private void setView() {
		mContext = this;
		mListView = (ListView) findViewById(R.id.warn_detail_listview);
		adapter = new WarnDetailAdapter(this);
		mListView.setAdapter(adapter);
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_title:
			// The rows are cleared locally before the delete request for the same type is sent, so
			// the list empties without waiting for a reply.
			adapter.clearWarn();
			messageWarnSelectBiz.deleteByType(alarmType);

			break;

		default:
			break;
		}

	}

}
