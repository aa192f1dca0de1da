/*
 * Fills a grid with one cell per charging pile, taking the pile name from each entry. Cells are
 * reused when the grid passes back a convertView, but with no holder the text view is looked up on
 * every call.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.home.chargingstation.ChargingStationDetail;

import java.util.List;

/**
 * 充电站详情的充电桩网格: 每格一个桩的图标与桩名
 */
public class ChargingStationDetailAdapter extends BaseAdapter {

	private Context context;

	private List<ChargingStationDetail> list;

	public ChargingStationDetailAdapter(Context context, List<ChargingStationDetail> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChargingStationDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.charging_station_detail_item, null);
		}
		// Only the text is set per cell; the rest of the cell keeps what the layout defines.
		TextView text = (TextView) convertView.findViewById(R.id.station_detail_gridtext);
		text.setText(getItem(position).getStake_name());
		return convertView;
	}

}
