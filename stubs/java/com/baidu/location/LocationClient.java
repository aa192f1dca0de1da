// Stand-in for the Baidu location SDK's LocationClient. This host has no GPS or cell data, so every
// fix is the position in the system property "baidu.location" ("lat,lng,city", bd09ll degrees),
// by default Beijing: 39.915,116.404,北京. A fix is delivered on the main thread to every
// registered listener FIX_DELAY_MS after start(), and after requestLocation() while started (a
// fix takes a moment); the city only when the option asks for an address. No periodic fixes: the
// position never changes here.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String POSITION_PROPERTY = "baidu.location";
	private static final String DEFAULT_POSITION = "39.915,116.404,北京";
	public static final long FIX_DELAY_MS = 300;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/**
	 * The context is ignored here; the SDK's client starts its location service with it.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener l) {
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void unRegisterLocationListener(BDLocationListener l) {
		listeners.remove(l);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (!started) {
			started = true;
			deliver();
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix now; 0 when one is on its way, 6 when the client is not started (as the SDK). */
	public int requestLocation() {
		if (!started) {
			return 6;
		}
		deliver();
		return 0;
	}

	private void deliver() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation loc = currentFix();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(loc);
				}
			}
		}, FIX_DELAY_MS);
	}

	private BDLocation currentFix() {
		String[] p = System.getProperty(POSITION_PROPERTY, DEFAULT_POSITION).split(",");
		BDLocation loc = new BDLocation();
		loc.setLatitude(Double.parseDouble(p[0].trim()));
		loc.setLongitude(Double.parseDouble(p[1].trim()));
		loc.setRadius(30f);
		if (option.needAddress && p.length > 2 && p[2].trim().length() > 0) {
			loc.setCity(p[2].trim());
		}
		return loc;
	}
}
