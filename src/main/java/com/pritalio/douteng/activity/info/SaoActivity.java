/*
 * A scan screen that only sets its layout, status bar color and a title taken from a string
 * resource.
 */
package com.pritalio.douteng.activity.info;

import android.os.Bundle;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseActivity;

/**
 * 扫一扫: 扫描页面. 摄像头是设备, 这里只显示取景区域的占位, 不做解码.
 */
public class SaoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sao);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		// center_title is bound by the super call just above.
		center_title.setText(R.string.title_activity_sao);
	}
}
