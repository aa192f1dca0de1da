/*
 * A share screen whose four platform buttons all send the same plain text through the system share
 * chooser. onClick uses the clicked button only to choose the chooser title; the message never
 * changes.
 */
package com.pritalio.douteng.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseActivity;

/**
 * 分享斗腾: 下载二维码与各平台按钮. 分享 SDK 不可用, 每个按钮把分享文字交给系统的分享界面.
 */
public class ShareDtActivity extends BaseActivity implements View.OnClickListener {

	private static final String SHARE_TEXT = "我在用斗腾App管理我的电动车: 车况、遥控、定位一手掌握, 扫码即可下载。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_douteng);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.sina).setOnClickListener(this);
		findViewById(R.id.wechat).setOnClickListener(this);
		findViewById(R.id.wechat_circle).setOnClickListener(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("分享斗腾");
	}

	@Override
	public void onClick(View v) {
		String platform;
		switch (v.getId()) {
		case R.id.qq:
			platform = "QQ";
			break;
		case R.id.sina:
			platform = "新浪微博";
			break;
		case R.id.wechat:
			platform = "微信";
			break;
		// Any other id, including wechat_circle, lands here.
		default:
			platform = "朋友圈";
			break;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, SHARE_TEXT);
		// createChooser shows the picker even if the user has set a default app for sharing text.
		startActivity(Intent.createChooser(send, "分享到" + platform));
	}
}
