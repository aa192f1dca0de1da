/*
 * Sends a heartbeat for the stored account. heartBeat builds a JSON object holding only pkCode and
 * posts its encrypted form as the "data" field. It then decrypts the reply and hands the plaintext
 * to parseHeart, which maps it to ResHeart.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.entity.heart.ResHeart;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;

import java.lang.reflect.Type;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatDao {
	private Context context;
	private String pkCode;
	private NameValuePair pair;
	private String result;
	private Type type; 
	private Gson gson;
	public HeartBeatDao(Context context) {
		super();
		this.context = context;
	}
	public ResHeart heartBeat() {

		// Re-read on each heartbeat, so a changed or cleared login is picked up; it is "" when no
		// pkCode is saved.
		pkCode = context.getSharedPreferences("account",Context.MODE_PRIVATE).getString("pkCode", "");

		ResHeart resheart = null;
		
		JSONObject json =new JSONObject();
		try {
			json.put("pkCode", pkCode);
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		System.out.println("心跳请求信息：" + json.toString());
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json.toString()));
		result = HttpUtils.post("http://server.example:5141/zdou_app/heart", pair);
		BugLoger.ii("heart==="+new Encrypt().decrypt(result));
		// A null or empty reply ends here with null, before any parsing.
		if (result == null || "".equals(result)) {
			return resheart;
		}

		resheart = parseHeart(new Encrypt().decrypt(result));

		return resheart;

	}
	/**
	 * Expects plaintext JSON that has already been decrypted; malformed input is caught and
	 * returns null.
	 */
	public ResHeart parseHeart(String result) {
		ResHeart resHeart = null;
		try {
			Gson gson = new Gson();
			resHeart = gson.fromJson(result, ResHeart.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resHeart;
	}
}
