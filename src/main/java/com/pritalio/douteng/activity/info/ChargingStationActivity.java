/*
 * Lists charging stations, first from the static DepotData list. When CharingStationBiz replies
 * through mHandler with TYPE_GET_CHARGINT_LIST, a new adapter over the returned list replaces the
 * old one and a short "succeed" toast appears; a null list shows "fail" and keeps the current
 * rows. Tapping any row opens the station detail screen without extras.
 */
package com.pritalio.douteng.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.ChargingStationDetailActivity;
import com.pritalio.douteng.activity.adapter.ChargingStationAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.CharingStationBiz;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.data.DepotData;
import com.pritalio.douteng.entity.ChargingStation;
import com.pritalio.douteng.util.PreferenceUtils;

import java.util.List;

/**
 * 充电站
 */
public class ChargingStationActivity extends BaseActivity {
	/**
	 * Filled once from DepotData when the class is initialized and shared by all instances of this
	 * screen.
	 */
	private static List<ChargingStation> list = DepotData.getChargingStation();
	private ListView listView;
	private ChargingStationAdapter adapter;
	CharingStationBiz charingStationBiz;
	private Context mContext;
	private Intent intent = null;
    public static String shared;
    PreferenceUtils sharedpreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charging_station);
		mContext = this;
		setStatusBar(this, R.color.navigation_background); // 设置状态栏颜色
		initTitle();// 标题初始化
		initView();
		setAdapter();
		PreferenceUtils.newInstance(mContext,
				"account", Context.MODE_PRIVATE).getPre().getString("pk_code", "");
	

	}

	private void setAdapter() {
		adapter = new ChargingStationAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		adapter.notifyDataSetChanged();
		// Replies from CharingStationBiz reach mHandler; what TYPE_GET_CHARGINT_LIST carries the station list.
		charingStationBiz=new CharingStationBiz(mHandler);
		
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.charging_station_listview);
	}

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates the
	 * activity, so messages are handled on the main thread and may touch the views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only TYPE_GET_CHARGINT_LIST is handled; any other what value is ignored.
			switch (msg.what) {
			case Const.TYPE_GET_CHARGINT_LIST:
				// The cast is unchecked, so the element type of msg.obj is not verified here.
				List<ChargingStation> siteList = (List<ChargingStation>) msg.obj;
				if (siteList != null) {
					Toast.makeText(mContext, "succeed", Toast.LENGTH_SHORT).show();
					// A new adapter replaces the one from setAdapter, leaving the DepotData list
					// unchanged; the item click listener stays on listView, so taps still work.
					adapter = new ChargingStationAdapter(mContext, siteList);
					listView.setAdapter(adapter);
				} else {
					Toast.makeText(mContext, "fail", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			intent = new Intent(ChargingStationActivity.this,
					ChargingStationDetailActivity.class);
			startActivity(intent);
		}

	};

	/**
	 * 充电桩标题
	 */
	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("充电桩");
	}
}
