/*
 * Lists charging records through ChargingRecordAdapter. Tapping any row opens the charging station
 * detail screen, and the intent carries nothing about which row was tapped.
 */
package com.pritalio.douteng.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.ChargingStationDetailActivity;
import com.pritalio.douteng.activity.adapter.ChargingRecordAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.data.DepotData;
import com.pritalio.douteng.entity.ChargingRecord;

import java.util.List;

/**
 * 充电记录
 */
public class ChargingRecordActivity extends BaseActivity{
	
	/**
	 * Filled once from DepotData when the class is initialized, so every instance of this screen
	 * shows the same list object.
	 */
	private static List<ChargingRecord> list=DepotData.getChargingRecord();
	private ListView listView;
	private ChargingRecordAdapter adapter;
	private Intent intent=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charging_record);
		setStatusBar(this,R.color.navigation_background); // 设置状态栏颜色
		initTitle();// 标题初始化
		initView();
		setAdapter();
	}

	private void setAdapter() {
		adapter =new ChargingRecordAdapter(this, list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.charging_record_listview);
		// Field initializers run when the activity is constructed, before onCreate, so the
		// listener is already set here.
		listView.setOnItemClickListener(onItemClickListener);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Every row opens the same screen; position and id are not passed on.
			intent =new Intent(ChargingRecordActivity.this, ChargingStationDetailActivity.class);
			startActivity(intent);
		}

	};

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("充电记录");
	}
}
