/*
 * Base fragment for screens hosted in MainActivity that inflates its layout once and reuses it
 * across later view creations. onAttach takes the layout id from the activity, onCreateView
 * inflates or reuses the view, and onActivityCreated calls setView on the first pass or after
 * setLayoutChangeState, then calls getData on every pass. Subclasses override setView and the
 * getData variants.
 */
package com.pritalio.douteng.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.SystemBarTintManager;

public class BaseFragment extends Fragment {
	private int curIndex;
	private int curLayoutId;
	protected View layout;
	public static final String PARAM="param";
	public static final String PARAM_1="param_1";
	protected MainActivity activity;
	/**
	 * Static, so the single manager passed to setManager is shared by every fragment instance.
	 */
	protected static FragmentManager manager;
	protected boolean isFirst = true;
	protected boolean isLayoutChange;
	protected boolean isNewData;
	public static void setManager(FragmentManager fragManager) {
		manager = fragManager;
	}
	
	public void setLayoutChangeState() {
		isLayoutChange = true;
	}
	public void setUpdateAble() {
		isNewData = false;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; its current tab index and layout id are captured only
		// on the first attach or after a layout change.
		if(isFirst||isLayoutChange) {
		this.activity = (MainActivity) activity;		
		curIndex = this.activity.getCurTabIndex();
		curLayoutId = this.activity.getCurLayoutId();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(isFirst||isLayoutChange) {
			layout = inflater.inflate(curLayoutId, container, false);
		}
		else {
			// The cached view may still be attached to the previous container, and a view can have
			// only one parent, so it is removed before being returned again.
			ViewGroup parent = (ViewGroup) layout.getParent();
			parent.removeView(layout);
		}
		return layout;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clearing both flags here makes later attach and view-creation passes reuse the existing
		// layout and skip setView.
		if(isFirst||isLayoutChange) {
		setView();
		isFirst=false;
		isLayoutChange=false;
		}
		// Subclasses are given the arguments Bundle when one was set, and the no-argument getData
		// otherwise.
		Bundle bundle = getArguments();
		if (bundle == null) {
			getData();
		}
		else {
			getData(bundle);
		}
	}
	protected void setView() {
		
	}
	public View getLayout() {
		return layout;
	}
	public void showMsg(String msg) {
		if (msg != null) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
	public void getData(Bundle bundle) {
		
	}
	public void getData() {
		
	}
	public void setNotification() {
		
	}
	
	@TargetApi(19)
	public void setStatusBar(Activity activity,int resid) {
		// The translucent status flag is applied only from API 19 upward, while the tint is set up
		// on every version.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = activity.getWindow();
			WindowManager.LayoutParams localLayoutParams = window
					.getAttributes();
			localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(localLayoutParams);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(resid);
	}
}
