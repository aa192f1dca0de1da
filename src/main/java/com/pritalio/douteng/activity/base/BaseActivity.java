/*
 * Base for screens with a common title bar and a colored status bar. Subclasses call
 * setContentView first, then setStatusBar and initTitle, because initTitle looks up the title
 * views in a layout that must already be set. The title fields stay null until initTitle runs.
 */
package com.pritalio.douteng.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.SystemBarTintManager;

/**
 * 带标题栏的界面基类: left_title 返回, center_title 标题, right_title 右侧按钮
 */
public class BaseActivity extends Activity {
	protected View left_title;
	protected TextView center_title;
	protected TextView right_title;

	/** 绑定标题栏, 左侧默认关闭本界面 */
	protected void initTitle() {
		// The layout must contain left_title, since the listener is attached to it without a null
		// check.
		left_title = findViewById(R.id.left_title);
		center_title = (TextView) findViewById(R.id.center_title);
		right_title = (TextView) findViewById(R.id.right_title);
		left_title.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@TargetApi(19)
	public void setStatusBar(Activity activity, int resid) {
		// On API 19 and 20 only this translucent flag takes effect; from 21 the tint manager
		// clears it again and paints the bar with resid.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = activity.getWindow();
			WindowManager.LayoutParams localLayoutParams = window.getAttributes();
			localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(localLayoutParams);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(resid);
	}
}
