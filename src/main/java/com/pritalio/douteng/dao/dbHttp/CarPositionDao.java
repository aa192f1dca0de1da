/*
 * Fetches the current car's position. The constructor caches the login pkCode and keeps a handle
 * on the current-car preferences. getList reads the VIN, posts both values as encrypted JSON in
 * the "data" field, then decrypts the reply and parses it into ResCarPosition.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.entity.carinfo.carposition.ResCarPosition;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.PreferenceUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPositionDao {
	
	private String pkCodeStr;

	private String vinCodeStr;

	private NameValuePair pair;

	private Context context;

	PreferenceUtils sharedpreferences;

	public
	CarPositionDao(Context context){
		this.context=context;

		// pkCode is read only once here, so a change of login needs a new instance.
		pkCodeStr= PreferenceUtils.newInstance(context, AcountConst.SHARED_ACCOUNT,Context.MODE_PRIVATE).getPre()
                .getString("pkCode", "");

		sharedpreferences= PreferenceUtils.newInstance(MyApplication.mContext,AcountConst.SHARED_CURRENT_CARLIST, Context.MODE_PRIVATE);
	}

	public ResCarPosition getList() {
	    ResCarPosition carPositionResponse = null;
        // The VIN is read on every call, unlike pkCode, so switching the current car takes effect
        // on the next request.
        vinCodeStr=sharedpreferences.getPre().getString("currentVin", "");

        JSONObject json = new JSONObject();
        try {
            json.put("pkCode", pkCodeStr);
            json.put("vinCode",vinCodeStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BugLoger.ii("定位json:"+json.toString());

		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json.toString()));
		String result = HttpUtils.post("http://app-server.example:5141/app/car/findCarPlace", pair);
        BugLoger.ii("车辆定位数据:"+new Encrypt().decrypt(result));
		// Three paths end in null: no response, a JsonSyntaxException, or Gson returning null,
		// which it does when the decrypted text is empty.
		if (result != null) {
            BugLoger.ii("结果为:" + result);
			try {
				Gson gson = new Gson();
                carPositionResponse = gson.fromJson(new Encrypt().decrypt(result), ResCarPosition.class);
				if(carPositionResponse==null) {
					System.out.println("null");
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("null");
		}
		return carPositionResponse;
	}
}
