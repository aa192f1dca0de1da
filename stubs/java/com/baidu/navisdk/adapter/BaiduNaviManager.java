// Stand-in for the Baidu navigation SDK's BaiduNaviManager. init() reports on the main thread:
// initStart, onAuthResult(0, ...) and initSuccess, or initFailed when the SD-card path is missing.
// launchNavigator() plans the route: onJumpToNavigator when every node (two at least) has a valid
// position away from (0,0), onRoutePlanFailed otherwise. No guidance is computed here.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

public class BaiduNaviManager {
	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private static boolean inited;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public static boolean isNaviInited() {
		return inited;
	}

	/**
	 * The activity and the TTS player are ignored, and the auth result is always 0 with an empty
	 * message; the SDK sets up its engine and the given player and checks the app key before it
	 * reports.
	 */
	public boolean init(Activity activity, final String sdcardPath, final String appFolder,
			final NaviInitListener listener, BNOuterTTSPlayerCallback tts) {
		final boolean ok = sdcardPath != null && appFolder != null && new File(sdcardPath).isDirectory();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.initStart();
				}
				if (ok) {
					inited = true;
					if (listener != null) {
						listener.onAuthResult(0, "");
						listener.initSuccess();
					}
				} else if (listener != null) {
					listener.initFailed();
				}
			}
		});
		return ok;
	}

	/**
	 * The preference and realGps are ignored here; the SDK plans the route by the preference and
	 * guides by real GPS when realGps is true, by simulation otherwise.
	 */
	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
			boolean realGps, final RoutePlanListener listener) {
		boolean valid = inited && nodes != null && nodes.size() >= 2;
		for (int i = 0; valid && i < nodes.size(); i++) {
			BNRoutePlanNode n = nodes.get(i);
			valid = n != null && Math.abs(n.getLatitude()) <= 90 && Math.abs(n.getLongitude()) <= 180
					&& (n.getLatitude() != 0 || n.getLongitude() != 0);
		}
		final boolean ok = valid;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (ok) {
					listener.onJumpToNavigator();
				} else {
					listener.onRoutePlanFailed();
				}
			}
		});
		return ok;
	}
}
