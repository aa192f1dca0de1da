/*
 * Blocking HTTP helpers built on HttpURLConnection. post URL-encodes name/value pairs into a form
 * body, and get sends a bare request; both go through open for 15-second connect and read timeouts
 * and through read for the reply. Any exception or non-200 status yields null, so callers get
 * either a body or null, and the calls must run off the main thread.
 */
package com.pritalio.douteng.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * HTTP 请求: 表单 POST 与 GET, 返回应答文本, 失败时返回 null
 */
public class HttpUtils {
	private static final int TIMEOUT = 15000;

	public static String post(String url, NameValuePair... params) {
		StringBuilder body = new StringBuilder();
		try {
			// Joins name=value pairs with &, both sides UTF-8 URL-encoded. A null value leaves
			// just name=, and no params gives an empty body, e.g. (a, "x y"), (b, null) gives
			// a=x+y&b=.
			for (NameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) {
					body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 先确认网络可用再 POST */
	public static String post2(Context context, String url, NameValuePair... params) {
		// A null context skips the connectivity check and posts anyway.
		if (context != null && !NetUtil.isNetAvailable(context)) {
			return null;
		}
		return post(url, params);
	}

	public static String get(String url) {
		try {
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("GET");
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isWiFiActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws Exception {
		try {
			// Any status other than 200, such as 204 or 500, returns null without reading the
			// body; the finally disconnects in every case.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
