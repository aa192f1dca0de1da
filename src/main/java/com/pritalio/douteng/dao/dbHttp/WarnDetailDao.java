/*
 * Posts one code as a single form pair to a fixed HTTP endpoint, logs the raw reply and turns the
 * JSON text into a list of WarnDetail objects. WarnDetail does the request and then hands the
 * reply to parseWarnDetail. parseWarnDetail is public, so a caller can also parse a JSON array
 * string directly.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pritalio.douteng.activity.home.AgencyDetailActivity;
import com.pritalio.douteng.entity.WarnDetail;
import com.pritalio.douteng.util.HttpUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WarnDetailDao {
	String shared =AgencyDetailActivity.shared;
	/**
	 * Raw reply of the latest WarnDetail call; each call overwrites it.
	 */
	private String result;

	// 详情
	public List<WarnDetail> WarnDetail(String code) {
		BasicNameValuePair nameValuePairs = new BasicNameValuePair("code", code);
		result = HttpUtils
				.post("http://server.example:5141/zdou_app/zdou_car/alarmInfo",nameValuePairs);
		Log.e("详情result", "---------"+result);
		// A null reply returns null at once, without parsing.
		if (result == null) {
			return null;
		}
		return parseWarnDetail(result);
	}
	
	
	public List<WarnDetail> parseWarnDetail(String jsonStr) {
		List<WarnDetail> warnDetails = null;
		try {
			Gson gson = new Gson();
			final Type type = new TypeToken<List<WarnDetail>>() {
			}.getType();
			// Malformed JSON is caught and printed, so null is returned; an empty JSON array gives
			// an empty list.
			warnDetails = gson
					.fromJson(jsonStr, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return warnDetails;
	}
	
	
}
