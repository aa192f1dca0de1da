/*
 * Shows one charging station. onCreate sets the layout, status bar and title, then looks up the
 * views. It then puts the grid's adapter over the shared DepotData list. It creates
 * ChargingStationDetailBiz last, handing it mHandler, so any result it posts is applied to views
 * that already exist.
 */
package com.pritalio.douteng.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.adapter.ChargingStationDetailAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.ChargingStationDetailBiz;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.data.DepotData;
import com.pritalio.douteng.entity.home.chargingstation.ChargingStationDetail;
import com.pritalio.douteng.util.PreferenceUtils;

import java.util.List;

/**
 * Shows one charging station: the grid lists entries from DepotData, and the name, count and
 * address fields are filled when TYPE_POST_CHARGINT_DETAIL arrives.
 */
public class ChargingStationDetailActivity extends BaseActivity {
	/**
	 * Static, so DepotData.getChargingStationDetail() runs once, when the class is initialized,
	 * and every instance of this activity shares that one list reference.
	 */
	private static List<ChargingStationDetail> list = DepotData
			.getChargingStationDetail();
	private GridView gridView;
	ChargingStationDetailAdapter adapter;
	private Context mContext;
	private TextView station_detail_name;
	private TextView station_detail_count;
	private TextView station_detail_place;
	public static String shared;
	PreferenceUtils sharedpreferences;
	private ChargingStationDetailBiz chargingStationDetailBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charging_station_detail);
		mContext = this;
		setStatusBar(ChargingStationDetailActivity.this,
				R.color.grey);
		MyApplication.getInstance().addActivity(ChargingStationDetailActivity.this);
		initTitle();
		// initView must run before setAdapter, which dereferences gridView and would otherwise
		// throw NullPointerException.
		initView();
		setAdapter();

		PreferenceUtils.newInstance(mContext,
				"account", Context.MODE_PRIVATE).getPre().getString(
				"pkCode", "");
		// Built after the views are bound, because mHandler writes into station_detail_name,
		// station_detail_count and station_detail_place when the result is posted.
		chargingStationDetailBiz = new ChargingStationDetailBiz(mHandler);
	}

	/**
	 * Runs on the main thread, so views can be updated directly. For TYPE_POST_CHARGINT_DETAIL, obj
	 * must be a ChargingStationDetail. A null obj shows "fail" and leaves the fields unchanged.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Const.TYPE_POST_CHARGINT_DETAIL:
				// The cast runs before the null check, so a non-null obj of another type throws
				// ClassCastException rather than showing "fail".
				ChargingStationDetail chargingStationDetail = (ChargingStationDetail) msg.obj;
				if (chargingStationDetail != null) {
					Toast.makeText(mContext, "succeed", Toast.LENGTH_SHORT)
							.show();
					station_detail_name.setText(chargingStationDetail
							.getStation_name());
					station_detail_count.setText(chargingStationDetail
							.getAvailable_stake_count());
					station_detail_place.setText(chargingStationDetail
							.getStation_address());
				} else {
					Toast.makeText(mContext, "fail", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	private void setAdapter() {
		adapter = new ChargingStationDetailAdapter(this, list);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.station_detail_gridview);
		station_detail_name = (TextView) findViewById(R.id.station_detail_name);
		station_detail_count = (TextView) findViewById(R.id.station_detail_count);
		station_detail_place = (TextView) findViewById(R.id.station_detail_place);
	}

	protected void initTitle() {
		super.initTitle();
		// The title text is fixed and does not come from the station data filled in later.
		center_title.setText("明远充电站");
	}

}
