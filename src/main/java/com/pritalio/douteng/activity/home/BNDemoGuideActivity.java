/*
 * Shows a route's start and end points as text built in code, read from intent extras under keys
 * that AgencyDetailActivity defines. While open, it is listed in both detail screens' static
 * activityList and in MyApplication. onDestroy removes it from the two detail lists.
 */
package com.pritalio.douteng.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.pritalio.douteng.activity.MyApplication;

/**
 * 导航页: 显示详情页算好的路线 (起点、终点). 存在期间登记在两个详情页的 activityList 中, 不会重复打开
 */
public class BNDemoGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AgencyDetailActivity.activityList.add(this);
		RepairDetailActivity.activityList.add(this);
		MyApplication.getInstance().addActivity(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Padding is in raw pixels, not dp.
		layout.setPadding(32, 32, 32, 32);
		TextView title = new TextView(this);
		title.setText("导航");
		title.setTextSize(20);
		layout.addView(title);
		// Both extras use AgencyDetailActivity's keys, whichever detail screen started this one.
		layout.addView(nodeView("起点：", getIntent().getSerializableExtra(AgencyDetailActivity.ROUTE_PLAN_NODE)));
		layout.addView(nodeView("终点：", getIntent().getSerializableExtra(AgencyDetailActivity.RESET_END_NODE)));
		setContentView(layout);
	}

	private TextView nodeView(String label, Object extra) {
		TextView text = new TextView(this);
		text.setTextSize(16);
		// A missing extra, or one of another type, shows 未知; otherwise a node named A at longitude
		// 113.2 and latitude 23.1 prints A, then (113.2, 23.1) on a second line, longitude first.
		if (extra instanceof BNRoutePlanNode) {
			BNRoutePlanNode node = (BNRoutePlanNode) extra;
			text.setText(label + node.getName() + "\n(" + node.getLongitude() + ", " + node.getLatitude() + ")");
		} else {
			text.setText(label + "未知");
		}
		return text;
	}

	@Override
	protected void onDestroy() {
		AgencyDetailActivity.activityList.remove(this);
		RepairDetailActivity.activityList.remove(this);
		super.onDestroy();
	}
}
