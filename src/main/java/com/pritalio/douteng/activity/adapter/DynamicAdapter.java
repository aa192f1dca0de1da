/*
 * Lists charging-pile news, one name per row, reusing rows through a ViewHolder in the view tag
 * and reading the caller's list directly.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.carinfo.cardynamic.DynamicList;

import java.util.List;

/**
 * 充电桩动态的适配器. The given list is kept, not copied, and must not be null.
 */
public class DynamicAdapter extends BaseAdapter {

	private Context context;

	private List<DynamicList> list;

	public DynamicAdapter(Context context, List<DynamicList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DynamicList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * View中各元素的引用
	 */
	static class ViewHolder {
		TextView text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating against parent with attachToRoot false keeps the row layout's own width
			// and height attributes and leaves attaching the row to the ListView.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zd_dynamic_item, parent, false);

			viewHolder.text = (TextView) convertView
					.findViewById(R.id.zd_dynamic_text);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The text is set on every call, because a recycled row still holds the text of its
		// previous item.
		viewHolder.text.setText(getItem(position).getName());

		return convertView;
	}

}
