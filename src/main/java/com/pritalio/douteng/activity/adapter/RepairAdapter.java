/*
 * Shows a list of repair stations, each row with the trimmed name, address, a fixed hours text and
 * distance. The stations live in the static repairList, which every instance and any other class
 * share. The constructor and refreshData fill it from a ResRepairList, either replacing it or
 * appending to it. refreshLoc computes distances into disList, but getView formats the distance
 * string carried on each station.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.repair.repairlist.ResRepairList;
import com.pritalio.douteng.entity.repair.repairlist.StationList;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RepairAdapter extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces the list seen through RepairAdapter.repairList.
	 */
	public static ArrayList<StationList> repairList;
	private int[] agencyIconID = { R.drawable.ic_launcher,
			R.drawable.list_icon_nor };
	private Context context;
	private LayoutInflater inflater;
	public static int marker;
	private ArrayList<Integer> disList;

	public RepairAdapter(Context context, ResRepairList resRepairList) {
		inflater = LayoutInflater.from(context);
		// Starts empty so counting and appending work when the first response brings no stations.
		RepairAdapter.repairList = new ArrayList<StationList>();
		setRepairList(resRepairList,true);
	}

	/**
	 * Stores each station's straight-line distance in metres from the given point. Missing or
	 * unparsable coordinates give -1, and null stations add no entry. Each call appends to disList.
	 */
	public void refreshLoc(double latitude, double longitude) {
		if (disList == null) {
			disList = new ArrayList<Integer>();
		}
		for (StationList v : repairList) {
			double dis = -1;
			if (v != null) {
				try {
					double lat = Double.parseDouble(v.getLatitude());
					double lng = Double.parseDouble(v.getLongitude());
					// DistanceUtil gives metres, and the int cast below truncates any fraction.
					dis = DistanceUtil.getDistance(
							new LatLng(latitude, longitude), new LatLng(lat,
									lng));
				} catch (NumberFormatException | NullPointerException e) {
					e.printStackTrace();
				}
				disList.add((int) dis);
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * With isClear the response's own list becomes repairList; otherwise its stations are
	 * appended. A null response or a null station list changes nothing, and getData() must not be
	 * null.
	 */
	private void setRepairList(ResRepairList resRepairList, boolean isClear) {
		if (resRepairList != null) {
			ArrayList<StationList> aList = resRepairList.getData()
					.getStationList();
			if (aList != null) {
				if(isClear){
					repairList = aList;
				}else{
					repairList.addAll(aList);
				}
			} 
		}
	}
	
	/**
	 * Adds the redraw that setRepairList does not do.
	 */
	public void refreshData(ResRepairList resRepairList, boolean isClear){
		setRepairList(resRepairList,isClear);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return repairList.size();
	}

	@Override
	public StationList getItem(int position) {
		return repairList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the station id rather than the position.
		return getItem(position).getStationId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.repair_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.repair_name);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.repair_address);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.repair_time);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.repair_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		StationList repair = getItem(position);
		
		// getStationName must not be null, since trim is called on it.
		viewHolder.name.setText(repair.getStationName().trim());

		repair.getBizStatus();
		viewHolder.address.setText(repair.getAddress());
		// Every station shows the same hours text.
		viewHolder.time.setText("24小时");
		String dis = repair.getDistance();
		// The distance must be a whole-number string: "850" shows as 850m, while "850.5" makes
		// Integer.valueOf throw.
		if(Integer.valueOf(dis) < 1000){
			viewHolder.distance.setText(dis + "m");
		}else{
			double distances = Double.valueOf(repair.getDistance()) / 1000;
			// The pattern keeps at least one integer digit and two decimals, so "2500" shows as
			// 2.50km.
			DecimalFormat df= new DecimalFormat("#0.00");  
			viewHolder.distance.setText(df.format(distances) + "km" );
		}

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView status;
		TextView address;
		TextView time;
		TextView distance;

	}
}
