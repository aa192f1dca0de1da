/*
 * Lists recommended repair points with name, address and distance per row. Rows are reused when
 * convertView is passed in, but with no holder the three text views are found again on each call.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.FaultDetail2;

import java.util.List;

/**
 * 推荐维修点: 每行为名称、地址、距离
 */
public class FaultDetail2Adpter extends BaseAdapter {
	/**
	 * Held by reference and must not be null, since getCount reads its size directly.
	 */
	private List<FaultDetail2> list;
	private Context context;

	public FaultDetail2Adpter(List<FaultDetail2> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FaultDetail2 getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fault_detail_item2, null);
		}
		// All three texts are rewritten on every call, so a reused row never keeps the previous
		// point's values.
		FaultDetail2 item = getItem(position);
		((TextView) convertView.findViewById(R.id.fault_detail_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.fault_detail_address)).setText(item.getAddress());
		((TextView) convertView.findViewById(R.id.fault_distance)).setText(item.getDistance());
		return convertView;
	}
}
