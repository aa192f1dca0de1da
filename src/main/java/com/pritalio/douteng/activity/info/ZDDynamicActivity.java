package com.pritalio.douteng.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pritalio.douteng.R;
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
		center_title.setText("充电桩动态");
		list = ZDDynamicData.getDynamicListData();
		ListView listView = (ListView) findViewById(R.id.zd_dynamic_listview);
		listView.setAdapter(new DynamicAdapter());
	}

	private class DynamicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ZDDynamicActivity.this).inflate(R.layout.zd_dynamic_item, parent, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.zd_dynamic_text);
			text.setText(list.get(position).getName());
			return convertView;
		}
	}
}
