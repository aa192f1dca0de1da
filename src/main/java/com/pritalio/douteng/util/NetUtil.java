/*
 * Checks connectivity through ConnectivityManager and, when no network is available, shows a
 * DialogUtils error message.
 */
package com.pritalio.douteng.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	private static final String TAG = NetUtil.class.getSimpleName();
	public static final String NetTIP = "网络异常,请检查您的网络设置";
	/**
	 * 是否联网
	 * 
	 * @param context
	 * @return 是否联网
	 */
	public static boolean isNetAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();

		// False when there is no active network; otherwise the result is that network's
		// isAvailable.
		return netInfo != null && netInfo.isAvailable();
	}
	
	private static DialogUtils dialog;
	/**
	 * 判断网络是否连接，若无则弹出Dialog
	 * @param context
	 */
	public static void isNetAvailableDialog(Context context) {
		if(!isNetAvailable(context)) {
			// A new DialogUtils is created on each call, and its showDialog builds the window that
			// is displayed.
			dialog = new DialogUtils(context);
			if(!dialog.isShowing()) {
				dialog.showDialog("网络连接错误");
			}
		}
	}

}
