/*
 * Feeds the home grid, giving each tile an icon resource and a name from its Home entry. It also
 * offers Dp2Px as a static helper that needs no adapter instance.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.entity.home.data.Home;

import java.util.List;

/**
 * 首页业务宫格。"故障"一格在名称后显示最近一次取到的报警条数(MyApplication.alarmList), notifyDataSetChanged时重新读取
 */
public class HomeAdapter extends BaseAdapter {
	private List<Home> mList;
	private Context mContext;

	public HomeAdapter(List<Home> list, Context context) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.frag_home_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.frag_home_image);
			holder.name = (TextView) convertView.findViewById(R.id.frag_home_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Home home = mList.get(position);
		holder.image.setImageResource(home.getImage());
		// A null list counts as zero alarms, so the tile shows its plain name.
		int warnCount = MyApplication.alarmList == null ? 0 : MyApplication.alarmList.size();
		// With 3 alarms the fault tile reads 故障(3) in red; with 0 alarms, or on any other tile,
		// the else branch runs.
		if ("故障".equals(home.getName()) && warnCount > 0) {
			holder.name.setText(home.getName() + "(" + warnCount + ")");
			holder.name.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			holder.name.setText(home.getName());
			// The color is reset here because a recycled tile may have been red from an earlier
			// bind.
			holder.name.setTextColor(mContext.getResources().getColor(R.color.text_000000));
		}
		return convertView;
	}

	/**
	 * dp 转成 px(四舍五入)
	 */
	public static int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
		// 15.5, truncated to 15, and 3 dp at 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * scale + 0.5f);
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
	}
}
