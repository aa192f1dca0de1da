/*
 * Shows the perfect_info layout under the BaseActivity title bar and sets only the centre title
 * text; the screen has no other logic.
 */
package com.pritalio.douteng.activity.info;

import android.os.Bundle;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseActivity;

/**
 * 
 * 完善个人信息界面
 */
public class PerfectInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_info);
		initTitle();
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("\u5b8c\u5584\u8d44\u6599");
	}
}
