/*
 * Fragment for the third configuration tab. It inflates its layout and lists
 * InfoFragment.highConfig through a CarConfigAdapter, reading that static field each time its view
 * is created.
 */
package com.pritalio.douteng.activity.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.adapter.CarConfigAdapter;
import com.pritalio.douteng.entity.carinfo.carconfig.ConfigInfo;

import java.util.List;

public class CarConfigFragment3 extends Fragment {
	
	private View view ;
	private List<ConfigInfo> list;	
	private ListView listView;
	private CarConfigAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.car_config_fragment3, null);
		setValue();
		initView();
		return view;
	}
	
	private void setValue() {
		// Takes the same list object the static field refers to; nothing is copied.
		list=InfoFragment.highConfig;
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.car_configfragment_listview);
		adapter = new CarConfigAdapter(getActivity(), list);
		listView.setAdapter(adapter);
	}
}
