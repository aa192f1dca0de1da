/*
 * Sets up app-wide services when the process starts and holds state that screens share through
 * static fields. onCreate stores the instance and context, initialises the image loader and map
 * SDK, and registers lifecycle callbacks. Those callbacks count started screens to detect a return
 * from background, and drop destroyed screens from activityList. Screens register with addActivity
 * so that exit can finish them all at once.
 */
package com.pritalio.douteng.activity;

import java.util.ArrayList;
import java.util.UUID;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pritalio.douteng.entity.messagewarn.AlarmDetail;

/**
 * 应用入口: 记录打开的界面, 提供本机识别码、定位和全局状态
 */
public class MyApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null only before the application object is created.
	 */
	private static MyApplication instance;
	public static Context mContext;
	/** 上次前台刷新车况是否成功 */
	public static boolean isGetConditionInfo;
	/** 应用是否从后台回到了前台 */
	public static boolean isbackForeground;
	/** 最近一次取得的报警列表 */
	public static ArrayList<AlarmDetail> alarmList;
	/** 悬浮按钮共用的窗口参数 */
	private static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	/**
	 * Holds only activities passed to addActivity; an entry leaves when its screen is destroyed or
	 * when exit runs.
	 */
	private ArrayList<Activity> activityList = new ArrayList<Activity>();
	/**
	 * Number of activities started but not yet stopped; 0 means no screen is visible.
	 */
	private int startedCount;
	/**
	 * Once set this is never reset, so every first start after a trip to the background marks
	 * isbackForeground, but the very first launch does not.
	 */
	private boolean wasInBackground;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mContext = getApplicationContext();
		// Must run before any adapter calls ImageLoader.getInstance().displayImage.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		SDKInitializer.initialize(mContext);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity activity) {
				// Post-increment compares the old count: with one screen visible, a second start
				// sees 1 and does nothing, while the first start after all screens stopped sees 0.
				if (startedCount++ == 0 && wasInBackground) {
					isbackForeground = true;
				}
			}

			public void onActivityStopped(Activity activity) {
				if (--startedCount == 0) {
					wasInBackground = true;
					isbackForeground = false;
				}
			}

			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
				activityList.remove(activity);
			}
		});
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/** 关闭所有记录的界面(进程不退出, 调用者随后可打开登录界面) */
	public void exit() {
		// Iterating a copy keeps the loop independent of removals made by onActivityDestroyed.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	/** 本机识别码: ANDROID_ID, 取不到时用首次生成并保存的编号 */
	public String getDeviceId_2() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) {
			return id;
		}
		// Used only when ANDROID_ID is null or empty; the generated id is 32 hex characters (a
		// UUID minus its four dashes), and commit writes it synchronously so later calls return
		// the same value.
		SharedPreferences sp = getSharedPreferences("device", Context.MODE_PRIVATE);
		id = sp.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("deviceId", id).commit();
		}
		return id;
	}

	/**
	 * Returns the one shared instance, so a change made by one caller is seen by all.
	 */
	public static WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	/** 创建定位客户端(百度经纬度, 带地址), 由调用者 start()/requestLocation() */
	public static LocationClient initLoc(Activity activity, BDLocationListener listener) {
		// The application context keeps the client from holding a reference to the activity.
		LocationClient client = new LocationClient(activity.getApplicationContext());
		client.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		return client;
	}
}
