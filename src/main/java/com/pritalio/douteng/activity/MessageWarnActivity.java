/*
 * Lists the four fault categories from getTitles and opens WarnDetailActivity for the tapped row,
 * passing its position. onResume attaches handler to MainActivity's shared messageWarnTask and
 * asks MessageWarnSelectBiz for the alarm list. The biz callback stores that list in the static
 * lists and posts REFRESH_ADAPTER, which hands it to the adapter. onPause detaches the handler, so
 * UPDATE_WARN_COUNT pushes reload the list only while this screen is in front.
 */
package com.pritalio.douteng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.adapter.MessageWarnAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.MessageWarnSelectBiz;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.biz.task.task_const.CtrlConst;
import com.pritalio.douteng.entity.messagewarn.AlarmDetail;
import com.pritalio.douteng.util.DTConst;
import com.pritalio.douteng.util.PreferenceUtils;

import java.util.ArrayList;

public class MessageWarnActivity extends BaseActivity implements View.OnClickListener {
	private ListView mListView;
	private MessageWarnAdapter adapter;
	public static String shared;
	public PreferenceUtils sharedpreferences;
	private int[] count = null;
	private MessageWarnSelectBiz mWarnSelectBiz;
	/**
	 * Static, written by the alarmList callback and read in handler's REFRESH_ADAPTER case; it
	 * holds the most recent list between the two.
	 */
	private static ArrayList<AlarmDetail> lists;

	public MessageWarnAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.message_warn);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();
		// 初始化
		mWarnSelectBiz = new MessageWarnSelectBiz(this, handler);

	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("故障");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Relies on MainActivity.messageWarnTask being set, which MainActivity does only when it
		// was started without a bundle.
		MainActivity.messageWarnTask.setHandler(handler);
		mWarnSelectBiz.getAlarmList(alarmList);//更新未读取的消息
	}

	@Override
	protected void onPause() {
		super.onPause();
		MainActivity.messageWarnTask.setHandler(null);
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.message_warn_listview);
		adapter = new MessageWarnAdapter(this, getTitles());
		mListView.setAdapter(adapter);
		// 点击某类故障, 查看该类告警
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MessageWarnActivity.this, WarnDetailActivity.class);
				// Sends the raw row position, 0 to 3, which WarnDetailActivity maps to an alarm
				// type 1 to 4 and also uses to index getTitles for its title.
				intent.putExtra(DTConst.ALARM_TYPE, position);
				startActivity(intent);
			}
		});
	}

	/**
	 * The order is part of the contract: a row's position selects both the alarm type and the
	 * title in WarnDetailActivity.
	 */
	public static ArrayList<String> getTitles() {
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("蓄电池一致性差");
		titles.add("温度差异报警");
		titles.add("绝缘故障");
		titles.add("其他故障");
		return titles;
	}

	private MessageWarnSelectBiz.AlarmList alarmList = new MessageWarnSelectBiz.AlarmList() {

		@Override
		public void getAlarmList(ArrayList<AlarmDetail> list) {
			// Stored, then REFRESH_ADAPTER is posted, so the adapter is refreshed on the thread that
			// created handler.
			lists = list;
			handler.sendEmptyMessage(CtrlConst.REFRESH_ADAPTER);
		}

	};

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// UPDATE_WARN_COUNT is a new unread push from the warn task, and it reloads the alarm
			// list. NET_ERROR is a network error.
			case CtrlConst.UPDATE_WARN_COUNT:
				mWarnSelectBiz.getAlarmList(alarmList);
				break;
			case CtrlConst.REFRESH_ADAPTER:
				adapter.refreshAdapter(lists);
				break;
			case Const.NET_ERROR:
				Toast.makeText(MessageWarnActivity.this, "网络异常,请检查您的网络设置",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
