/*
 * Fetches the configuration of the logged-in account's car by posting the encrypted pkCode and
 * parsing the decrypted reply with Gson.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.entity.carinfo.carconfig.ResCarConfig;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CarConfigDao {
	private String pkCode;

	private NameValuePair pair;

	private String result;

	private Gson gson;

	/**
	 * pkCode is read from preferences on every call. The fields this method writes are shared, so
	 * overlapping calls on one instance overwrite each other.
	 */
	public ResCarConfig getCarConfig(Context context) {
		pkCode = context.getSharedPreferences(AcountConst.SHARED_ACCOUNT, Context.MODE_PRIVATE)
				.getString("pkCode", "");
		JSONObject json = new JSONObject();
		try {
			json.put("pkCode", pkCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json.toString()));
		result = HttpUtils.post("http://app-server.example:5141/app/car/findCarConfig", pair);
		BugLoger.ii("车辆配置:"+new Encrypt().decrypt(result));
		// The "{}" check runs on the raw response before decryption; a null response or exactly
		// that text gives null.
		if (result != null && !result.equals("{}")) {
			return parseCarConfig(new Encrypt().decrypt(result));
		} else {
			return null;
		}
	}

	/**
	 * Public so that JSON which is already decrypted can be parsed directly; malformed input gives
	 * null rather than an exception.
	 */
	public ResCarConfig parseCarConfig(String json) {
		ResCarConfig resCarConfig = null;
		Gson gson = new Gson();
		try {
			resCarConfig = gson.fromJson(json, ResCarConfig.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resCarConfig;
	}
}
