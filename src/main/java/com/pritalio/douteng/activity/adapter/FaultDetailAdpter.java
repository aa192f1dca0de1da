/*
 * Lists fault details as type and content pairs, one pair per row, from a list held by reference.
 * With no holder, each call looks up both text views again in the possibly reused row.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.FaultDetail1;

import java.util.List;

/**
 * 故障详情: 每行为名称与内容
 */
public class FaultDetailAdpter extends BaseAdapter {
	private List<FaultDetail1> list;
	private Context context;

	public FaultDetailAdpter(List<FaultDetail1> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FaultDetail1 getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fault_detail_item1, null);
		}
		// Both texts are set every time, so a recycled row shows only the current entry.
		FaultDetail1 item = getItem(position);
		((TextView) convertView.findViewById(R.id.fault_type)).setText(item.getType());
		((TextView) convertView.findViewById(R.id.fault_detail_content)).setText(item.getContent());
		return convertView;
	}
}
