/*
 * Shows vehicle condition entries as cells, each one third of the screen width and 120 dp tall,
 * with an icon, a name and a data text. getView sizes a cell only when inflating it, and Dp2Px
 * turns the height from dp into pixels for the current screen density.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.carinfo.carinfo.data.Condition;

import java.util.ArrayList;

public class ConditionInfoAdapter extends BaseAdapter {
	private ArrayList<Condition> mList;
	private Context mContext;
	/**
	 * A field rather than a local, reassigned on every getView call, so it only holds the holder
	 * of the last row bound.
	 */
	ViewHolder viewHolder = null;

	public ConditionInfoAdapter(ArrayList<Condition> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			// Screen width in pixels; width / 3 is integer division, so 1080 gives cells 360 px
			// wide.
			int width = wm.getDefaultDisplay().getWidth();
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.condition_info_item, null);
			// The layout params are of the AbsListView kind, as the containing list or grid
			// expects for its children.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width / 3, Dp2Px(mContext,
					120));
			// Set only on inflation; recycled cells keep their size.
			convertView.setLayoutParams(params);

			viewHolder.condition_item_image = (ImageView) convertView
					.findViewById(R.id.condition_item_image);
			viewHolder.condition_item_name = (TextView) convertView
					.findViewById(R.id.condition_item_name);
			viewHolder.condition_item_data = (TextView) convertView
					.findViewById(R.id.condition_item_data);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// getImage supplies a drawable resource id.
		viewHolder.condition_item_image.setImageResource(mList.get(position).getImage());
		viewHolder.condition_item_name.setText(mList.get(position).getName());
		viewHolder.condition_item_data.setText(mList.get(position).getData());
		return convertView;
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: at density 3.0, 120 dp gives
		// 360.5, stored as 360.
		return (int) (dp * scale + 0.5f);
	}
	class ViewHolder {
		ImageView condition_item_image;
		TextView condition_item_name;
		TextView condition_item_data;
	}
}
