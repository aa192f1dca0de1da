/*
 * Fetches the current car's track for the given path data and time period, returning it as
 * ResTrack. The pkCode is read once in the constructor, while the VIN is read from "currentCar" on
 * every get call, so switching cars takes effect without a new instance. The request is JSON
 * encrypted and posted as "data", and the decrypted reply is parsed with Gson.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.entity.carinfo.track.ResTrack;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.PreferenceUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackDao {
	
	private NameValuePair pair;
	PreferenceUtils sharedpreferences;
	private String pkCodeStr;
	private Context context;
	
	public TrackDao(Context context){
		this.context = context;
		pkCodeStr = PreferenceUtils
				.newInstance(context, "account", Context.MODE_PRIVATE)
				.getPre().getString("pkCode", "");
		sharedpreferences = PreferenceUtils.newInstance(MyApplication.mContext,
				"currentCar", Context.MODE_PRIVATE);
	}
	
	public ResTrack get(String data, String timePeriod){
		// If no car is selected, the VIN is sent as an empty string.
		String vinCode = sharedpreferences.getPre().getString("currentVin", "");
		JSONObject json = new JSONObject();
		try {
			json.put("vinCode", vinCode);
			json.put("pathData", data);
			json.put("pathTime", timePeriod);
			json.put("pkCode", pkCodeStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String result = null;
		BugLoger.ii("历史轨迹json："+json.toString());
        pair = new BasicNameValuePair("data", new Encrypt().encrypt(json.toString()));    
		result = HttpUtils.post( "http://app.example:5141/zdou_app/car/findCarTrail", pair);
		ResTrack resTrack = null;
		// Returns null when there is no reply or when the decrypted reply does not parse.
		if(result!=null){
			BugLoger.ii("历史轨迹结果："+result);
			System.out.println("历史轨迹数据:"+new Encrypt().decrypt(result));
			Gson gj;
			try {
				gj = new Gson();
				resTrack = gj.fromJson(new Encrypt().decrypt(result), ResTrack.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return resTrack;
	}

}
