/*
 * Lists charging-pile news. After the common title and status bar setup, it loads the items from
 * ZDDynamicData and hands them to a DynamicAdapter on the list view.
 */
package com.pritalio.douteng.activity.info;

import android.os.Bundle;
import android.widget.ListView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.adapter.DynamicAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.data.ZDDynamicData;
import com.pritalio.douteng.entity.carinfo.cardynamic.DynamicList;

import java.util.List;

/**
 * 充电桩动态: 首页轮播图和"我的"页都可进入, 列出 ZDDynamicData 中的动态
 */
public class ZDDynamicActivity extends BaseActivity {
	private List<DynamicList> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zd_dynamic_listview);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		// The title is set after initTitle rather than in an override, because center_title is
		// bound only once initTitle has run.
		center_title.setText("充电桩动态");
		list = ZDDynamicData.getDynamicListData();
		ListView listView = (ListView) findViewById(R.id.zd_dynamic_listview);
		listView.setAdapter(new DynamicAdapter(this, list));
	}
}
