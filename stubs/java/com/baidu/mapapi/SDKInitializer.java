// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context the map and
// offline-map stand-ins need. A MapView made before initialize() fails, as the real SDK does.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
