/*
 * Fetches the current car's condition report. On each call it reads pkCode and the current VIN
 * from preferences, posts them as encrypted JSON in the "data" field, then decrypts the reply and
 * parses it into ResCarInfo.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.entity.carinfo.carinfo.ResCarInfo;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionInfoDao {

	private Context context;

	public ConditionInfoDao(Context context) {
		this.context = context;
	}

	public ResCarInfo conditionInfoDao() {
		SharedPreferences sp = context.getSharedPreferences(
				AcountConst.SHARED_ACCOUNT, Context.MODE_PRIVATE);
		String pkCode = sp.getString("pkCode", "");
		SharedPreferences currentCar = context.getSharedPreferences(
				AcountConst.SHARED_CURRENT_CARLIST, Context.MODE_PRIVATE);
		String vinCode = currentCar.getString("currentVin", "");
		JSONObject json = new JSONObject();
		try {
			json.put("pkCode", pkCode);
			json.put("vinCode", vinCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BasicNameValuePair shared = new BasicNameValuePair("data", new Encrypt().encrypt(json
				.toString()));
		String result = HttpUtils.post("http://app-server.example:5141/app/car/carInfo", shared);
		BugLoger.ii("-----车况信息--result:" + new Encrypt().decrypt(result));
		// A null or empty raw response returns null before anything is decrypted for parsing.
		if (result != null && !"".equals(result)) {
			ResCarInfo resCarInfo = jsonAnalyze(new Encrypt().decrypt(result));
			return resCarInfo;
		} else {
			return null;
		}
	}

	/**
	 * Public so that decrypted JSON can be parsed on its own; invalid JSON gives null.
	 */
	public ResCarInfo jsonAnalyze(String jsonStr) {
		ResCarInfo resCarInfo = null;
		try {
			Gson gson = new Gson();
			resCarInfo = gson.fromJson(jsonStr, ResCarInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resCarInfo;
	}

}
