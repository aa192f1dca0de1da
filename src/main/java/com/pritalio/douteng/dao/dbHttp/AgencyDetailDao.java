/*
 * Fetches one dealer's details. The constructor reads the login pkCode and the current VIN from
 * preferences once. get combines them with a dealer id into JSON, encrypts it into a "data" form
 * field and posts it, then decrypts the reply and parses it into ResAgencyDetail.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.entity.agency.agencydetail.ResAgencyDetail;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.PreferenceUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencyDetailDao {
	/** 页面传值 需要pkcode和经销商的id **/
	private String pkCodeStr;

	private NameValuePair pair;

	private String result;

	private Context context;

	PreferenceUtils sharedpreferences;

	private String vinCodeStr;

	/**
	 * Account preferences come from the given context, but the current car comes from
	 * MyApplication.mContext. Both values are fixed for this instance, so a later change of car is
	 * not seen.
	 */
	public
	AgencyDetailDao(Context context){
		this.context=context;
		pkCodeStr= PreferenceUtils.newInstance(context, AcountConst.SHARED_ACCOUNT,Context.MODE_PRIVATE).getPre()
				.getString("pkCode", "");

		sharedpreferences= PreferenceUtils.newInstance(MyApplication.mContext,AcountConst.SHARED_CURRENT_CARLIST, Context.MODE_PRIVATE);
		vinCodeStr=sharedpreferences.getPre().getString("currentVin", "");
	}

	/**
	 * Returns null when the post gives no response or when the decrypted text is not valid JSON
	 * for ResAgencyDetail.
	 */
	public ResAgencyDetail get(String dealerId) {
		JSONObject json = new JSONObject();
		try {
			json.put("vinCode",vinCodeStr);
			json.put("pkCode", pkCodeStr);
			json.put("dealerId", dealerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json.toString()));
		String result = HttpUtils.post("http://app-server.example:5141/app/business/findDealerInfo", pair);
		ResAgencyDetail resAgencyDetail = null;
		if (result != null) {
			System.out.println("经销商详情结果"+new Encrypt().decrypt(result));
			try {
				Gson gj = new Gson();
				resAgencyDetail = gj.fromJson(new Encrypt().decrypt(result),
						ResAgencyDetail.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return resAgencyDetail;
	}
}
