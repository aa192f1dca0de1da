/*
 * Shows the about screen, filling in the version name and code from the installed package info
 * after the common title and status bar setup.
 */
package com.pritalio.douteng.activity.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseActivity;

/**
 * 关于: 应用名称、版本名称与版本号(取自安装包)
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		TextView version = (TextView) findViewById(R.id.about_version);
		TextView versionCode = (TextView) findViewById(R.id.about_version_code);
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version.setText("版本 " + packInfo.versionName);
			versionCode.setText("版本号 " + packInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initTitle() {
		// The super call binds center_title first; setting text before it would reach a null
		// field.
		super.initTitle();
		center_title.setText("关于");
	}
}
