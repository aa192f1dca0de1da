/*
 * Binds configuration entries to list rows, one name and value per row, and reuses recycled rows
 * through a ViewHolder kept in the view tag. The list is held by reference, so after changing it
 * the owner must call notifyDataSetChanged.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.carinfo.carconfig.ConfigInfo;

import java.util.List;

/**
 * 车辆配置列表: 每行左边配置名称, 右边配置值
 */
public class CarConfigAdapter extends BaseAdapter {

	private Context context;

	private List<ConfigInfo> list;

	public CarConfigAdapter(Context context, List<ConfigInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ConfigInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so it does not stay with an item if the list is
		// reordered.
		return position;
	}

	static class ViewHolder {
		TextView param;
		TextView value;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null parent, the layout attributes on the row's root are ignored.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_config_fragment_item, null);
			viewHolder.param = (TextView) convertView
					.findViewById(R.id.car_configtable_param);
			viewHolder.value = (TextView) convertView
					.findViewById(R.id.car_configtable_value);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view always carries the holder that was attached when it was inflated
			// above.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ConfigInfo configInfo = getItem(position);
		viewHolder.param.setText(configInfo.getConfigName());
		viewHolder.value.setText(configInfo.getConfigValue());
		return convertView;
	}

}
