/*
 * Fetches one page of service stations near a given location, filtered by a keyword. The
 * constructor caches the account's pkCode from preferences. getList fills a ReqRepairList,
 * serialises it with Gson, and posts the encrypted JSON as the "data" form field. It then decrypts
 * the reply and parses it into ResRepairList.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.entity.repair.repairlist.ReqRepairList;
import com.pritalio.douteng.entity.repair.repairlist.ResRepairList;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.PreferenceUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DRepairdao {
	private Context context;
	private NameValuePair pair;
	PreferenceUtils sharedpreferences;
	private String pkCodeStr;
	
	public DRepairdao(Context context){
		this.context = context;
		pkCodeStr= PreferenceUtils.newInstance(context, "account", Context.MODE_PRIVATE).getPre().getString("pkCode","");
	}

	public ResRepairList getList(LatLng latlng, String paging, String pageIndex, String keyWord){
		// A value of -1 marks a missing location, so a null latlng sends "-1.0" for both
		// coordinates.
		double lat=-1,lng=-1;
		if(latlng != null){
			lat = latlng.latitude;
			lng = latlng.longitude;
		}
		ReqRepairList reqList = new ReqRepairList();
		reqList.setPkCode(pkCodeStr);
		// Only pageIndex and keyWord vary; paging is always "1" and page size always "10".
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
		// The + here adds the two doubles before the string join, so lat 30.5 and lng 120.2 log
		// "150.7" rather than both values.
		BugLoger.ii(lat+lng+"");
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));		
		String result = HttpUtils.post("http://server.example:5141/zdou_app/business/findServiceStationList",pair);
		BugLoger.ii("结果为:"+result);
		System.out.println("维修点结果"+new Encrypt().decrypt(result));		
		ResRepairList repairlist=null;
		// With no reply, or a decrypted body that Gson rejects, the method returns null.
		if(result!=null){		
			BugLoger.ii("结果为:"+result);
			
			try {
				Gson gson=new Gson();
				repairlist=gson.fromJson(new Encrypt().decrypt(result), ResRepairList.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return repairlist;
		
	}
}
