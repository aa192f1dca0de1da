/*
 * Shows a fault detail screen made of two lists, each filled at once in onCreate from
 * FaultDetailData. The first ListView gets a FaultDetailAdpter over the FaultDetail1 data, and the
 * second gets a FaultDetail2Adpter over the FaultDetail2 data. The "more" text view is registered
 * with this activity as its click listener.
 */
package com.pritalio.douteng.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.adapter.FaultDetail2Adpter;
import com.pritalio.douteng.activity.adapter.FaultDetailAdpter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.data.FaultDetailData;
import com.pritalio.douteng.entity.FaultDetail1;
import com.pritalio.douteng.entity.FaultDetail2;

import java.util.List;

public class FaultDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView mListView;
	private List<FaultDetail1> mList;
	private Context mContext;
	private TextView fault_detail_more;
	private List<FaultDetail2> mList2;
	private ListView mListView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faultdetail);
		mContext = this;
		setStatusBar(FaultDetailActivity.this, R.color.navigation_background);
		initTitle();
		// setView has to run before both setAdapter calls, because it assigns mListView and
		// mListView2 and wires the fault_detail_more click.
		setView();
		// Each adapter takes the list first and the context second, and mContext is set before
		// this point.
		mList = FaultDetailData.getFaultDetail1Data();
		FaultDetailAdpter adapter = new FaultDetailAdpter(mList, mContext);
		mListView.setAdapter(adapter);
		mList2 = FaultDetailData.getFaultDetail2Data();
		FaultDetail2Adpter adapter2 = new FaultDetail2Adpter(mList2, mContext);
		mListView2.setAdapter(adapter2);
	}

	protected void initTitle() {
		super.initTitle();
		center_title.setText("故障详情");
	}

	private void setView() {
		fault_detail_more = (TextView) findViewById(R.id.fault_detail_more);
		fault_detail_more.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.fault_detail_gridview1);
		mListView2 = (ListView) findViewById(R.id.fault_detail_listvgiew);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fault_detail_more:

			break;
		default:
			break;
		}

	}

}
