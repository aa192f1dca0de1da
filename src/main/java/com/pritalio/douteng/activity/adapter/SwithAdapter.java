/*
 * Lists the user's cars in a popup, one name per row, and shades the row whose VIN matches the
 * current car. That VIN is read from the "currentCar" preferences on each bind, so a change to the
 * stored VIN shows once the list redraws.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.carinfo.carlist.CarList;

import java.util.List;

public class SwithAdapter extends BaseAdapter {
	private Context context;
	private List<CarList> list;

	public SwithAdapter(Context context, List<CarList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds whichever car was bound last; it is reassigned on each getView call and is not tied to
	 * one row.
	 */
	private CarList carList;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_item, null);
		
			holder.car = (TextView) convertView.findViewById(R.id.pop_name);
			holder.home_carlist_item = (LinearLayout) convertView.findViewById(R.id.home_carlist_item);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		carList = (CarList) getItem(position);
		holder.car.setText(carList.getCarName());
		// Each bind reads the "currentVin" key, defaulting to an empty string when absent, so the
		// highlight follows the stored value rather than any state kept in the adapter.
		SharedPreferences currentCar = context.getSharedPreferences("currentCar",Context.MODE_PRIVATE);
		String currentVin = currentCar.getString("currentVin", "");
		if (carList.getVinCode().equals(currentVin)) {
			// Both branches set a colour, which resets the background of a recycled row that was
			// previously highlighted.
			holder.home_carlist_item.setBackgroundColor(context.getResources().getColor(R.color.home_bfbfbf));
		} else {
			holder.home_carlist_item.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView car;
		LinearLayout home_carlist_item;
	}
}
