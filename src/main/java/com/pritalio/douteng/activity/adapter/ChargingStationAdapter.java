/*
 * Shows charging stations in a list, reusing rows through a ViewHolder in the view tag. Each row
 * gets the station name, its available-pile text, and one line that joins address and distance.
 * The adapter reads the caller's list directly, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.ChargingStation;

import java.util.List;

/**
 * 充电站列表: 名称、可用充电桩、地址与距离
 */
public class ChargingStationAdapter extends BaseAdapter {

	private Context context;

	private List<ChargingStation> list;

	public ChargingStationAdapter(Context context, List<ChargingStation> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChargingStation getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, not anything stored in the station.
		return position;
	}

	static class ViewHolder {
		TextView name;
		TextView able;
		TextView sale;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.charging_station_item, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.charging_station_name);
			viewHolder.able = (TextView) convertView
					.findViewById(R.id.charging_station_able);
			viewHolder.sale = (TextView) convertView
					.findViewById(R.id.charging_station_sale);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// All three fields are rebound on each call, because a recycled row still shows the
		// previous station.
		ChargingStation station = getItem(position);
		viewHolder.name.setText(station.getName());
		viewHolder.able.setText(station.getAble());
		// Address and distance are joined with two spaces; for example, address "A" and distance
		// "3km" give "A  3km".
		viewHolder.sale.setText(station.getAddress() + "  " + station.getDistance());
		return convertView;
	}

}
