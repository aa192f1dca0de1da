/*
 * Checks for an app update by fetching a version JSON document with an HTTP GET and mapping it
 * with Gson to ResUpdateVersion. requestTheServer returns null when the reply is null, empty or
 * cannot be parsed.
 */
package com.pritalio.douteng.dao.dbHttp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.entity.updateinfo.updateversion.ResUpdateVersion;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpGradeDao {

	public UpGradeDao() {
	}

	public ResUpdateVersion requestTheServer() {
		ResUpdateVersion resUpdateVersion = null;
		JSONObject json = new JSONObject();
		try {
			json.put("appType", "0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		BasicNameValuePair pair = new BasicNameValuePair("appType", new Encrypt()
				.encrypt(json.toString()));
		String result =HttpUtils.get("http://192.168.3.119:8080/version.json");

		BugLoger.ii("ccccccccccccc-----------"+result);
		// Null and empty replies both skip parsing and leave the result null.
		if (result != null) {
			if(!"".equals(result)){
				try {
					resUpdateVersion = upJson(result);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return resUpdateVersion;

	}

	/**
	 * Malformed JSON is logged and null is returned.
	 */
	public ResUpdateVersion upJson(String json) {
		ResUpdateVersion upGrade = null;
		Gson gson;
		try {
			gson = new Gson();
			upGrade = gson.fromJson(json, ResUpdateVersion.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return upGrade;
	}
}
