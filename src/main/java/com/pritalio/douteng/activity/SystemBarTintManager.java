package com.pritalio.douteng.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 透明状态栏时, 在状态栏位置放一块着色的视图
 */
public class SystemBarTintManager {
	private boolean statusBarAvailable;
	private View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		statusBarAvailable = (params.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		if (statusBarAvailable) {
			ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
			int height = 0;
			int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (id > 0) {
				height = activity.getResources().getDimensionPixelSize(id);
			}
			statusBarTintView = new View(activity);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height);
			lp.gravity = Gravity.TOP;
			statusBarTintView.setLayoutParams(lp);
			statusBarTintView.setVisibility(View.GONE);
			decor.addView(statusBarTintView);
		}
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (statusBarAvailable) {
			statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBarTintResource(int res) {
		if (statusBarAvailable) {
			statusBarTintView.setBackgroundResource(res);
		}
	}
}
