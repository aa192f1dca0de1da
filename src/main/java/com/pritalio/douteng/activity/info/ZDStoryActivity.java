/*
 * A static story screen that sets its layout, status bar color and a title from a string resource.
 */
package com.pritalio.douteng.activity.info;

import android.os.Bundle;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseActivity;

/**
 * 关于斗腾: 品牌故事(文字在布局的字符串资源里)
 */
public class ZDStoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zdstory);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
	}

	@Override
	protected void initTitle() {
		// The super call binds center_title before its text is set.
		super.initTitle();
		center_title.setText(R.string.title_activity_zdstory);
	}
}
