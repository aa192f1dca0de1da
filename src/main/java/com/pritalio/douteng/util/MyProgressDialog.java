/*
 * Builds a centered progress dialog from R.layout.activity_progress_dialog. Every static show
 * overload ends in show_2, which creates a new instance, stores it in a static field, sets
 * cancelability and hides the message text when it is null or empty. The title argument is
 * accepted but never displayed. show_2 returns the dialog without showing it. showProgressDialog
 * and dismissProgressDialog check isShowing first, so repeated calls do nothing extra.
 */
package com.pritalio.douteng.util;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pritalio.douteng.R;

public class MyProgressDialog extends ProgressDialog{
	
	/**
	 * Overwritten by each show_2 call, so only the latest dialog is kept.
	 */
	private static MyProgressDialog myProgressDialog;



	public static ProgressDialog show(Context context, String message) {

		return MyProgressDialog.show_3(context, message);
	}

	public static ProgressDialog show(Context context, String title, String message, boolean cancelable) {
		
		return MyProgressDialog.show_2(context, title, message, cancelable);
	}

	private MyProgressDialog(Context context, int theme) {

		super(context, theme);
	}

	/**
	 * 创建进度框，信息为空时隐藏信息文字
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param cancelable
	 * @return
	 */
	public static MyProgressDialog show_2(Context context, String title, String message, boolean cancelable) {
		myProgressDialog = new MyProgressDialog(context, R.style.CustomProgressDialog);
		myProgressDialog.setContentView(R.layout.activity_progress_dialog);
		myProgressDialog.setCancelable(cancelable);
		myProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;// 正中央

		TextView tv_message = (TextView) myProgressDialog.findViewById(R.id.tv_message);
		// An empty message, as show(Context) passes, sets the text view to GONE so it takes no
		// space.
		if (message != null && !"".equals(message)) {
			tv_message.setText(message);
		} else {
			tv_message.setVisibility(View.GONE);
		}
		return myProgressDialog;
	}

	/**
	 * 带信息的进度框，不可取消
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @return
	 */
	public static MyProgressDialog show(Context context, String title, String message) {

		return MyProgressDialog.show_2(context, title, message, false);
	}

	/**
	 * 带信息的进度框，无标题，不可取消
	 * 
	 * @param context
	 * @param message
	 */
	public static MyProgressDialog show_3(Context context, String message) {

		return MyProgressDialog.show_2(context, "", message, false);
	}
	
	public static MyProgressDialog show(Context context){
		return MyProgressDialog.show_3(context,"");
	}

	/**
	 * 显示进度框
	 */
	@Override
	public void showProgressDialog() {
		if (!isShowing()) {
			show();
		}
	}

	/**
	 * 取消进度框
	 */
	@Override
	public void dismissProgressDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back dismisses only when the inherited mCancelable is set, and the key is still passed
		// to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && mCancelable) {
			this.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
