/*
 * Builds a feedback screen from the activity_feedback layout, with a text field and a button, and
 * sets the centre text of the title bar inherited from BaseActivity. The button's clicks are
 * routed to this activity's onClick.
 */
package com.pritalio.douteng.activity.info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseActivity;

public class FeedBackActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private EditText feed_back_text;
	private Button feed_back_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();
	}

	private void initView() {
		feed_back_text = (EditText) findViewById(R.id.feedback_text);
		feed_back_btn = (Button) findViewById(R.id.feedback_btn);
		feed_back_btn.setOnClickListener(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("\u610f\u89c1\u53cd\u9988");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}
}
