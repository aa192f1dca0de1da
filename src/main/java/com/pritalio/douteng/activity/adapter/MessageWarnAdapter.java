/*
 * Shows one row per warning category string, and a row's count view appears when any current alarm
 * has that row's type. refreshAdapter supplies the alarms and redraws, and getView maps the row
 * position to an alarm type through getAlarmType. Before refreshAdapter is first called, every
 * count view stays hidden.
 */
package com.pritalio.douteng.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MessageWarnActivity;
import com.pritalio.douteng.entity.messagewarn.AlarmDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per warning category from mList. A row's count view is visible only while alarmList holds
 * an alarm of that row's type.
 */
public class MessageWarnAdapter extends BaseAdapter {

	private List<String> mList;
	private MessageWarnActivity mContext;
	/**
	 * 默认都不显示 为false
	 */
	public boolean isShow;
	private ArrayList<AlarmDetail> alarmList;
	
	public MessageWarnAdapter(MessageWarnActivity context,List<String> list) {
		mContext = context;
		mList = list;
	}
	
	/**
	 * The list is kept as passed in; passing null hides every count view on the next draw.
	 */
	public  void refreshAdapter(ArrayList<AlarmDetail> alarmList){
		this.alarmList = alarmList;
		notifyDataSetChanged();
	}
	
	

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.message_warn_item, null);
			viewHolder.warn_content = (TextView) convertView
					.findViewById(R.id.message_warn_content);
			viewHolder.tvCount = (TextView)convertView.findViewById(R.id.message_warn_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.warn_content.setText(mList.get(position));
		// Reset first because a recycled view keeps the visibility it had for an earlier row.
		viewHolder.tvCount.setVisibility(View.GONE);
		if(alarmList != null){
			for (AlarmDetail alarmDetail : alarmList) {
				// Each alarm's type string is parsed as an integer, so a non-numeric type throws
				// NumberFormatException.
				if(getAlarmType(position) == Integer.parseInt(alarmDetail.getAlarmType())){
							viewHolder.tvCount.setVisibility(View.VISIBLE);
				}
			}
		}
		
		return convertView;
	}

	/**
	 * Positions 0 to 3 map to types 1 to 4, so position 2 gives 3; any other position gives 0 and
	 * matches only an alarm of type "0".
	 */
	private int getAlarmType(int position) {
		int alarmType = 0;
		switch (position) {
		case 0:
			alarmType = 1;
			break;
		case 1:
			alarmType = 2;
			break;
		case 2:
			alarmType = 3;
			break;
		case 3:
			alarmType = 4;
			break;
		default:
			break;
		}
		return alarmType;
	}

	class ViewHolder {
		TextView warn_content;
		TextView tvCount;
	}

}
