/*
 * Lists the recharge amounts from DepotData and tracks which one is picked. The list and the
 * chosen position are static, so they are shared by every instance and outlive this screen.
 */
package com.pritalio.douteng.activity.info;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.adapter.RechargeAmountAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.data.DepotData;
import com.pritalio.douteng.entity.RechargeAmount;

import java.util.List;

public class RechargeAmountActivity extends BaseActivity {

	private ListView listView;
	private static List<RechargeAmount> list=DepotData.getRechargeAmount();
	/**
	 * Starts at 1, the second row, and keeps the last choice when the screen is opened again.
	 */
	public static int index=1;
	RechargeAmountAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar(this, R.color.navigation_background);
		setContentView(R.layout.activity_recharge_amount);
		initTitle();
		initView();
		setAdapter();
		
	}

	private void setAdapter() {
		adapter=new RechargeAmountAdapter(this, list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		listView=(ListView) findViewById(R.id.recharge_amount_listview);
		listView.setOnItemClickListener(onItemClickListener);  
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("新大洋充电站");
	}
	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is stored before notifyDataSetChanged so the adapter redraws every row
			// against the new choice.
			index=position;
			adapter.notifyDataSetChanged();
		}
	};
}
