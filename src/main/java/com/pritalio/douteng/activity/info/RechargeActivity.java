/*
 * Shows the recharge screen with its title set to the recharge label. The only action wired here
 * is a tap on the second row, which opens RechargeAmountActivity. The two money labels and the
 * Alipay button are looked up, but this class attaches no listener or text to them.
 */
package com.pritalio.douteng.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseActivity;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout relativeLayout;
	private TextView money;
	private TextView money2;
	Button alipay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();
	}

	private void initView() {
		money = (TextView) findViewById(R.id.recharge_money);
		money2= (TextView) findViewById(R.id.recharge_money2);
		relativeLayout = (RelativeLayout) findViewById(R.id.recharge_relative2);
		relativeLayout.setOnClickListener(this);
		alipay = (Button) findViewById(R.id.recharge_alipay);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		// center_title is set up by BaseActivity.initTitle, so the super call must come first.
		center_title.setText("充值");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_relative2:// 进入充值
			Intent it = new Intent(this,RechargeAmountActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}
	}
}
