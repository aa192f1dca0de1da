/*
 * Requests a service station's details from a server and returns them as ResRepairDetail. The
 * constructor reads the pkCode from the "account" preferences once, so a change of account needs a
 * new instance. get sends that pkCode with the station id as encrypted JSON in the "data" field,
 * then decrypts the reply and parses it.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.entity.repair.repairdetail.ResRepairDetail;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.PreferenceUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairDetailDao {
	
	private NameValuePair pair;
	private String result;
	PreferenceUtils sharedpreferences;
	private String pkCodeStr;
	private String vinCodeStr;
	private Context context;
	
	
	public RepairDetailDao(Context context){
		this.context = context;
		pkCodeStr = PreferenceUtils
				.newInstance(context, "account", Context.MODE_PRIVATE)
				.getPre().getString("pkCode", "");
		// The "currentCar" preferences are opened with MyApplication.mContext rather than the
		// passed context, and the VIN read here is not part of the request sent by get.
		sharedpreferences = PreferenceUtils.newInstance(MyApplication.mContext,
				"currentCar", Context.MODE_PRIVATE);
		vinCodeStr = sharedpreferences.getPre().getString("currentVin",
				"");
	}
	
	public ResRepairDetail get(String stationId){
		JSONObject json = new JSONObject();
		try {
			json.put("pkCode", pkCodeStr);
			json.put("stationId", stationId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        pair = new BasicNameValuePair("data", new Encrypt().encrypt(json.toString()));    
		String result = HttpUtils.post("http://10.60.10.55:8082/business/findServiceStationInfo", pair);
		ResRepairDetail resRepairDetail = null;
		// A null reply returns null, and malformed JSON is logged and also returns null.
		if(result!=null){
			System.out.println("维修点详情结果"+new Encrypt().decrypt(result)+"ZZZZZZZ");
			Gson gj;
			try {
				gj = new Gson();
				resRepairDetail = gj.fromJson(new Encrypt().decrypt(result), ResRepairDetail.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		
		return resRepairDetail;
	}
}
