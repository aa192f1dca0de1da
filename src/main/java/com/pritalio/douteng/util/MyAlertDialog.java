/*
 * Builds a centered two-button alert dialog from a layout and style given by the caller. The
 * constructor sets the content view and centers the window, then initTextSize finds the title,
 * message, confirm and cancel views by id and gives them fixed sizes. The layout must contain
 * those four ids, and the confirm and cancel views must be Buttons or the casts fail.
 */
package com.pritalio.douteng.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pritalio.douteng.R;

/**
 * @desc     通用AlertDialog样式
 */
public class MyAlertDialog extends Dialog {
	
	private static int default_width = 160; // 默认宽度
	private static int default_height = 120;// 默认高度
	private TextView tvTitle, tvMsg;
	private Button btPos, btNav;

	private void initTextSize(Context context) {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// Fixed pixel sizes converted to sp: 40 for the title and both buttons, 32 for the
		// message.
		tvTitle.setTextSize(DisplayUtil.px2sp(context, 40));
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		tvMsg.setTextSize(DisplayUtil.px2sp(context, 32));
		btPos = (Button) findViewById(R.id.confirm);
		btNav = (Button) findViewById(R.id.cancel);
		btPos.setTextSize(DisplayUtil.px2sp(context, 40));
		btNav.setTextSize(DisplayUtil.px2sp(context, 40));
	}
	
	public MyAlertDialog(Context context, View layout, int style) {
		this(context, default_width, default_height, layout, style);
	}

	public MyAlertDialog(Context context, int width, int height, View layout, int style) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		initTextSize(context);
	}
	
	
}
