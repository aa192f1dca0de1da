/*
 * Shows charging records, one row per record, filling six text views of the charging_record_item
 * layout from the record's getters. The list is kept as passed in, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.ChargingRecord;

import java.util.List;

public class ChargingRecordAdapter extends BaseAdapter {

	private Context context;

	private List<ChargingRecord> list;

	public ChargingRecordAdapter(Context context, List<ChargingRecord> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return list.size();
	}

	@Override
	public ChargingRecord getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	/**
	 * View中各元素的引用
	 */
	static class ViewHolder {
		Button left_button;
		TextView center_text;
		Button right_button;
		TextView name;
		TextView money;
		TextView number;
		TextView place;
		TextView time;
		TextView date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;

		// Inflates and looks up child views only when no view is recycled, caching them in the
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.charging_record_item, null);

			viewHolder.name = (TextView) convertView
					.findViewById(R.id.charging_record_name);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.charging_record_money);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.charging_record_number);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.charging_record_time);
			viewHolder.place = (TextView) convertView
					.findViewById(R.id.charging_record_place);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.charging_record_date);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ChargingRecord charginRecord = getItem(position);
		// All six fields are set every time because a recycled view still shows the previous
		// record's text.
		viewHolder.date.setText(charginRecord.getDate());
		viewHolder.money.setText(charginRecord.getMoney());
		viewHolder.name.setText(charginRecord.getName());
		viewHolder.number.setText(charginRecord.getNumber());
		viewHolder.place.setText(charginRecord.getPlace());
		viewHolder.time.setText(charginRecord.getTime());
         
		return convertView;
	}

}
