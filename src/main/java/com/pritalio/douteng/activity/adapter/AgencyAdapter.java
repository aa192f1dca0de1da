/*
 * Shows a list of car dealers, each row with name, a fixed opening-hours text, address and
 * distance. The dealers live in the static agencyList, which every instance and any other class
 * share. The constructor and refreshData fill it from a ResAgencyList, either replacing it or
 * appending to it. refreshLoc computes distances into disList, but getView formats the distance
 * string carried on each dealer.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.agency.agencylist.DealerList;
import com.pritalio.douteng.entity.agency.agencylist.ResAgencyList;
import com.pritalio.douteng.util.MyProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AgencyAdapter extends BaseAdapter {
	private int[] agencyIconID = { R.drawable.ic_launcher,
			R.drawable.list_icon_nor };
	private Context context;
	private MyProgressDialog myProgressDialog;
	/**
	 * Static, so each new adapter replaces the list that other holders of AgencyAdapter.agencyList
	 * see.
	 */
	public static ArrayList<DealerList> agencyList;
	private LayoutInflater inflater;
	private ArrayList<Integer> disList;
	public static int marker;

	public AgencyAdapter(Context context, ResAgencyList agencyList) {
		inflater = LayoutInflater.from(context);
		// Starts empty so getCount and an appending refresh still work when the first response is
		// null or has no dealer list.
		AgencyAdapter.agencyList = new ArrayList<DealerList>();
		setAgencyList(agencyList,true);
	}

	/**
	 * Stores each dealer's straight-line distance in metres from the given point. A dealer whose
	 * coordinates are missing or don't parse gets -1. Null dealers add no entry. Each call appends
	 * to disList.
	 */
	public void refreshLoc(double latitude, double longitude) {
		if (disList == null) {
			disList = new ArrayList<Integer>();
		}
		for (DealerList v : agencyList) {
			double dis = -1;
			if (v != null) {
				try {
					double lat = Double.parseDouble(v.getLatitude());
					double lng = Double.parseDouble(v.getLongitude());
					// DistanceUtil gives metres as a double, and the cast below truncates, so
					// 1234.9 is stored as 1234.
					dis = DistanceUtil.getDistance(
							new LatLng(latitude, longitude), new LatLng(lat,
									lng));
				} catch (NumberFormatException | NullPointerException e) {
					e.printStackTrace();
				}
				
				disList.add((int) dis);
			}
		}
		// Redraws the rows once for the whole batch rather than per dealer.
		this.notifyDataSetChanged();
	}

	/**
	 * With isClear the response's own list object becomes agencyList; otherwise its dealers are
	 * appended. A null response or a null dealer list leaves agencyList as it was. getData() must
	 * not return null. This method does not notify the view.
	 */
	public void setAgencyList(ResAgencyList agency_List, boolean isClear) {
		if (agency_List != null) {
			ArrayList<DealerList> aList = agency_List.getData()
					.getDealerList();
			if (aList != null) {
				if(isClear){
					agencyList = aList;
				}else{
					agencyList.addAll(aList);
				}
			} 
		}
	}
	
	/**
	 * Use this while the list is on screen, since it adds the notifyDataSetChanged that
	 * setAgencyList lacks.
	 */
	public void refreshData(ResAgencyList agency_List, boolean isClear){
		setAgencyList(agency_List,isClear);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return agencyList.size();
	}

	@Override
	public DealerList getItem(int position) {
		return agencyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the dealer id, so ids follow dealers rather than positions.
		return getItem(position).getDealerId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A view is inflated and its child views found only when there is nothing to recycle;
		// recycled views bring their holder back through the tag.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.agency_item, null);
			viewHolder = new ViewHolder();
			viewHolder.agency_image = (ImageView) convertView
					.findViewById(R.id.agency_image);
			viewHolder.company = (TextView) convertView
					.findViewById(R.id.agency_name);
			viewHolder.adderss = (TextView) convertView
					.findViewById(R.id.agency_address);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.agency_distance);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.agency_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DealerList vehicleAgency = getItem(position);
		viewHolder.company.setText(vehicleAgency.getDealerName());
		// Every dealer shows the same hours text.
		viewHolder.time.setText( "9:00-17:30");
		viewHolder.adderss.setText(vehicleAgency.getAddress());
		
		// The distance string must be whole metres, or Integer.valueOf throws. Under 1000 it shows
		// as metres. Otherwise it is divided by 1000 and shown with two decimals, so "1296" ends as 1.30km.
		String dis = vehicleAgency.getDistance();
		if(Integer.valueOf(dis) < 1000){
			viewHolder.distance.setText(dis + "m");
		}else{
			double distances = Double.valueOf(vehicleAgency.getDistance()) / 1000;
			DecimalFormat df= new DecimalFormat("#0.00");  
			viewHolder.distance.setText(df.format(distances) + "km" );  
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		ImageView agency_image;
		TextView company;
		TextView status;
		TextView adderss;
		TextView distance;
		TextView time;
	}

}
