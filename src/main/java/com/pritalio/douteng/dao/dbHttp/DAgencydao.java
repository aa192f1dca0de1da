/*
 * Fetches one page of dealer entries near a given location, filtered by a keyword. The constructor
 * reads the account's pkCode from the "account" preferences once. Each getList call puts that
 * pkCode into a ReqAgencyList and serialises the request to JSON with Gson. It sends the result of
 * Encrypt().encrypt as the single "data" form field through HttpUtils.post, then decrypts the
 * reply and parses it into ResAgencyList.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.entity.agency.agencylist.ReqAgencyList;
import com.pritalio.douteng.entity.agency.agencylist.ResAgencyList;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.PreferenceUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DAgencydao {
	private Context context;
	private NameValuePair pair;
	private String keyWord, pageIndex, pageSize;
	PreferenceUtils sharedpreferences;
	private String pkCodeStr;

	public DAgencydao(Context context) {
		this.context = context;
		// The pkCode is read only here, so a value saved after construction is not seen by this
		// instance; a missing key gives "".
		pkCodeStr = PreferenceUtils.newInstance(context,
				"account", Context.MODE_PRIVATE).getPre().getString("pkCode", "");
	}

	public ResAgencyList getList(LatLng latlng, String paging, String pageIndex,
			String keyWord) {
		// A value of -1 stands for "no location". With a null latlng the request carries lat
		// "-1.0" and lng "-1.0", because a double joined with "" prints with one decimal.
		double lat = -1, lng = -1;
		if (latlng != null) {
			lat = latlng.latitude;
			lng = latlng.longitude;
			BugLoger.ii("lat:" + lat + "lng:" + lng);
		}
		ReqAgencyList reqList = new ReqAgencyList();
		reqList.setPkCode(pkCodeStr);
		// Paging and page size are fixed at "1" and "10"; only pageIndex and keyWord come from the
		// caller.
		reqList.setPaging("1");
		reqList.setPageIndex(pageIndex);
		reqList.setPageSize("10");
		reqList.setLat(lat+"");
		reqList.setLng(lng + "");
		reqList.setKeyWord(keyWord);
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(reqList);
		} catch (Exception e) {

			e.printStackTrace();
		}
		System.out.println("加密前json：===" + json);
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));
		BugLoger.i("经销商加密前daooooooooo", new Encrypt().encrypt(json));		
		String result = HttpUtils.post(
				"http://server.example:5141/zdou_app/business/findDealerList",pair);
		System.out.println("无解密"+result);
		BugLoger.i("经销商后daooooooooo", result);
		System.out.println("经销商加密后的数据"+new Encrypt().decrypt(result));
		ResAgencyList agencylist = null;
		// A null reply returns null, and malformed JSON is caught and also returns null, so
		// callers must check for null.
		if (result != null) {
			try {
				Gson gson = new Gson();
				agencylist = gson.fromJson(new Encrypt().decrypt(result),
						ResAgencyList.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return agencylist;

	}

}
