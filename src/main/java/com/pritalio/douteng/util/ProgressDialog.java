/*
 * A Dialog whose show and dismiss helpers check isShowing first, so repeated calls neither show it
 * twice nor dismiss one already gone.
 */
package com.pritalio.douteng.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 进度框基类
 */
public class ProgressDialog extends Dialog {
	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public void showProgressDialog() {
		if (!isShowing()) {
			show();
		}
	}

	public void dismissProgressDialog() {
		if (isShowing()) {
			dismiss();
		}
	}
}
