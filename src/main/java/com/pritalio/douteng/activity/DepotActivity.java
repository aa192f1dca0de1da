/*
 * Lists depots. onCreate sets the layout, status bar colour and title, then initView looks up the
 * ListView. initData then wraps the list returned by DepotData.getData() in a DepotAapter and
 * attaches it.
 */
package com.pritalio.douteng.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.adapter.DepotAapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.data.DepotData;
import com.pritalio.douteng.entity.Depot;

import java.util.List;

public class DepotActivity extends BaseActivity {
	private ListView listView;
	private DepotAapter adapter;
	private List<Depot> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_depot);
		setStatusBar(DepotActivity.this, R.color.navigation_background);
		initTitle();
		initView();
		initData();
	}

	/**
	 * Must run after initView, since it calls setAdapter on listView.
	 */
	private void initData() {
		list = DepotData.getData();
		adapter = new DepotAapter(this, list);
		listView.setAdapter(adapter);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listView);
	}

}
