/*
 * Static helpers for an in-app update flow: open the package installer on a downloaded file, drive
 * a horizontal progress dialog from byte counts, classify the active network with a toast, convert
 * a byte count string to megabytes, read the SDK level, and read the status bar height by
 * reflection. The helpers share no state; the caller keeps the progress dialog returned by one
 * call and passes it to the next, so one dialog tracks the whole download.
 */
package com.pritalio.douteng.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;

public class UpdateVersion {

	/** 没有网络*/
	public static final int NOINTERNET = -1;

	/** 手机网络 */
	public static final int MOBILE = 1 ;

    /** WIFI网络*/
	public static final int WIFI = 2;

	/**
	 * Opens the file as an APK through the system installer, then finishes the calling screen, so
	 * context must be an Activity or the cast throws ClassCastException after the installer has
	 * already been started.
	 */
	public static void intallApp(Context context,File file){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the installer start from any context and keeps it running after the caller
		// finishes.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri data = Uri.fromFile(file);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(data, type);
		context.startActivity(intent);
		((Activity) context).finish();
	} 
	/**
	 * Returns the dialog it shows, the one given or, when that was null, the one made here; pass it
	 * to the next call so that one dialog tracks the download.
	 */
	@SuppressWarnings({ "deprecation" })
	public static android.app.ProgressDialog ziProgressDialog(Context context,android.app.ProgressDialog dialogs,int downlength ,int alllength){
        // Multiplying by 1.0 forces floating division, so 512 of 2048 bytes gives 25 rather than
        // the 0 that integer division would give; with alllength 0 the cast yields
        // Integer.MAX_VALUE, or 0 when downlength is also 0.
        int percent = (int)(downlength*1.0/alllength *100 );
			if(dialogs == null){
				dialogs = new android.app.ProgressDialog(context);
				dialogs.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
				dialogs.setCancelable(true);
				dialogs.setCanceledOnTouchOutside(false);
				dialogs.setTitle("正在下载");
				dialogs.setMax(100);
				dialogs.setMessage("请稍后......");
			}
			dialogs.show();
			dialogs.setProgress(percent);
			// Dismisses only when percent equals the max of 100 exactly.
			if(dialogs.getMax() == percent)
			{
				dialogs.dismiss();
			}
			return dialogs;
	}

	public static  int  getNetWork(Context context){
        int type = NOINTERNET;
		// Casts context to Activity, so callers must pass an Activity.
		ConnectivityManager onnectivityManager = (ConnectivityManager) ((Activity) context).getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = onnectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			type = NOINTERNET;
			Toast.makeText(context,"无网络连接,请开启网络",Toast.LENGTH_LONG).show();
		}else{
		if(activeNetInfo.getType() ==  ConnectivityManager.TYPE_MOBILE  ){
			Toast.makeText(context,"普通网络 ,建议在WIFI环境下下载",Toast.LENGTH_LONG).show();
			type = MOBILE;
		}else if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
			type = WIFI;
		}
		}
	      return type;
	}	
    //转换MB
	public static double transformation(String allvalue){
		// A null input returns 0.
		double mbValue = 0 ;
		if(allvalue !=null){
		int intValue = Integer.parseInt(allvalue);
		// Divides bytes by 1024 twice and rounds half-up to two decimals, so "1572864" gives 1.5
		// and "3000000" gives 2.86; non-numeric text throws NumberFormatException from parseInt.
		double mbystate = ((intValue/1024.0)/1024.0);
	    BigDecimal b = new BigDecimal(mbystate);
		mbValue = b.setScale(2,  BigDecimal.ROUND_HALF_UP).doubleValue();
		}
		return mbValue;
	}	
	
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Build.VERSION.SDK is a string; if it does not parse, 0 is returned.
			version = Integer.valueOf(android.os.Build.VERSION.SDK) ;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public static int getBarHeight(Context context) { 
		Class <?> c = null; 
		Object obj = null; 
		Field field = null; 
		// sbar stays at the default 38 pixels if any reflective step fails.
		int x = 0, sbar = 38;//默认为38
		try { 
			// Reads the hidden internal resource id for status_bar_height by reflection, then
			// resolves it to pixels for the current display.
			c = Class.forName("com.android.internal.R$dimen"); 
			obj = c.newInstance(); 
			field = c.getField("status_bar_height"); 
			x = Integer.parseInt(field.get(obj).toString()); 
			sbar = context.getResources().getDimensionPixelSize(x); 
		} catch (Exception e1) { 
			e1.printStackTrace(); 
		} 
		return sbar ;
	}
}
