/*
 * Binds depot entries to list rows, each showing a date, place, time, content and an image from
 * the entry. The image goes through the shared ImageLoader, which MyApplication initialises in
 * onCreate, so this adapter depends on that startup step. Rows are reused via a ViewHolder kept in
 * the view tag.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.Depot;

import java.util.List;

/**
 * 镇店列表的适配器. The given list is kept, not copied, and must not be null.
 */
public class DepotAapter extends BaseAdapter {

	private Context context;

	private List<Depot> list;

	public DepotAapter(Context context, List<Depot> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Depot getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift when entries are inserted or removed.
		return position;
	}

	/**
	 * View中各元素的引用
	 */
	static class ViewHolder {
		TextView date;
		TextView place;
		TextView time;
		ImageView image;
		TextView content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.depot_item, null);

			viewHolder.date = (TextView) convertView
					.findViewById(R.id.depot_item_date);
			viewHolder.place = (TextView) convertView
					.findViewById(R.id.depot_item_place);
			// The time field is bound to the view with id depot_item_date2, not to
			// depot_item_date.
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.depot_item_date2);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.depot_item_image);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.depot_item_content);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on each call, because a recycled row still shows the previous entry.
		Depot depot = getItem(position);
		viewHolder.date.setText(depot.getDate());
		viewHolder.place.setText(depot.getPlace());
		viewHolder.time.setText(depot.getTime());
		ImageLoader.getInstance().displayImage(depot.getImage(), viewHolder.image);
		viewHolder.content.setText(depot.getContent());

		return convertView;
	}

}
