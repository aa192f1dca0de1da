// Stand-in for the Baidu map SDK's MKOfflineMap: a small city catalogue; start(id) "downloads" a
// city's package in DOWNLOAD_STEPS steps on the main thread, reporting each to the listener with
// TYPE_DOWNLOAD_UPDATE. Packages (started or done) are kept in the app's files dir, so every
// MKOfflineMap of the app sees them, as the SDK's storage does.
package com.baidu.mapapi.map.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	static final int DOWNLOAD_STEPS = 8;
	static final long STEP_MS = 200;
	private static final Object[][] CITIES = { { 131, "北京市" }, { 289, "上海市" }, { 257, "广州市" },
			{ 340, "深圳市" }, { 332, "天津市" }, { 132, "重庆市" }, { 179, "杭州市" }, { 315, "南京市" } };

	private MKOfflineMapListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public ArrayList<MKOLSearchRecord> searchCity(String name) {
		ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
		for (Object[] c : CITIES) {
			String n = (String) c[1];
			if (name != null && name.length() > 0 && (n.contains(name) || name.contains(n))) {
				MKOLSearchRecord r = new MKOLSearchRecord();
				r.cityID = (Integer) c[0];
				list.add(r);
			}
		}
		return list;
	}

	/** The packages on this device, or null when there is none (as the SDK returns). */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		Properties p = load();
		if (p.isEmpty()) {
			return null;
		}
		ArrayList<MKOLUpdateElement> list = new ArrayList<MKOLUpdateElement>();
		for (String id : p.stringPropertyNames()) {
			list.add(getUpdateInfo(Integer.parseInt(id)));
		}
		return list;
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		String ratio = load().getProperty(String.valueOf(cityId));
		String name = nameOf(cityId);
		if (ratio == null || name == null) {
			return null;
		}
		MKOLUpdateElement e = new MKOLUpdateElement();
		e.cityID = cityId;
		e.cityName = name;
		e.ratio = Integer.parseInt(ratio);
		return e;
	}

	public boolean start(final int cityId) {
		MKOLUpdateElement e = getUpdateInfo(cityId);
		if (nameOf(cityId) == null || (e != null && e.ratio == 100)) {
			return false;
		}
		// Any earlier partial ratio is reset to 0 here, so a city started again counts up from the
		// beginning.
		save(cityId, 0);
		for (int i = 1; i <= DOWNLOAD_STEPS; i++) {
			// The fake progress runs 12, 25, 37, 50, 62, 75, 87, 100 (integer division of i * 100
			// by 8), one step every 200 ms. It follows a fixed timer rather than real transfer
			// progress as the SDK does.
			final int ratio = i * 100 / DOWNLOAD_STEPS;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					save(cityId, ratio);
					if (listener != null) {
						listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
					}
				}
			}, i * STEP_MS);
		}
		return true;
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	private static String nameOf(int cityId) {
		for (Object[] c : CITIES) {
			if ((Integer) c[0] == cityId) {
				return (String) c[1];
			}
		}
		return null;
	}

	private static File file() {
		Context c = SDKInitializer.getContext();
		// Before SDKInitializer.initialize there is no context, so nothing is stored and every
		// city reads as never downloaded.
		return c == null ? null : new File(c.getFilesDir(), "baidu_offline_maps.properties");
	}

	private static synchronized Properties load() {
		Properties p = new Properties();
		File f = file();
		if (f != null && f.exists()) {
			try (FileInputStream in = new FileInputStream(f)) {
				p.load(in);
			} catch (IOException e) {
				// 读不到即视为没有离线包
			}
		}
		return p;
	}

	private static synchronized void save(int cityId, int ratio) {
		File f = file();
		if (f == null) {
			return;
		}
		Properties p = load();
		p.setProperty(String.valueOf(cityId), String.valueOf(ratio));
		try (FileOutputStream out = new FileOutputStream(f)) {
			p.store(out, null);
		} catch (IOException e) {
			// 存不下则下次重新下载
		}
	}
}
