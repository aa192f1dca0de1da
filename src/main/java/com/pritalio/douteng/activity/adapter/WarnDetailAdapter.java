/*
 * Shows one category of alarms, each row with name, content and time. It starts with an empty list
 * and shows nothing until refreshData supplies one. Rows are reused through a ViewHolder in the
 * view tag.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.messagewarn.AlarmDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 某类告警的列表: 每行为告警名称、内容、时间
 */
public class WarnDetailAdapter extends BaseAdapter {
	private Context context;
	private List<AlarmDetail> list = new ArrayList<AlarmDetail>();

	public WarnDetailAdapter(Context context) {
		this.context = context;
	}

	/** 换成新的告警列表 */
	public void refreshData(List<AlarmDetail> alarmList) {
		// The caller's list is kept by reference, not copied, so later changes to it show after
		// the next notifyDataSetChanged.
		list = alarmList;
		notifyDataSetChanged();
	}

	/** 清空显示的告警 */
	public void clearWarn() {
		// A new empty list is assigned instead of clearing the old one, so the list handed to
		// refreshData, which may be shared elsewhere, keeps its contents.
		list = new ArrayList<AlarmDetail>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AlarmDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.warn_detail_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.message_text);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AlarmDetail alarm = getItem(position);
		holder.name.setText(alarm.getAlarmName());
		holder.content.setText(alarm.getAlarmContent());
		holder.time.setText(alarm.getAlarmTime());
		return convertView;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	class ViewHolder {
		TextView name, content, time;
	}
}
