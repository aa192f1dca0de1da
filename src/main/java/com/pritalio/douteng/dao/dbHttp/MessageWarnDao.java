/*
 * Fetches new alarm messages for the current car from the server. messageWarnDao reads the pkCode
 * and current VIN from preferences and sends the last fetch time kept under "UTime" in the
 * "urlTime" preferences. It stages the current time as the next "UTime" in the shared editor and
 * commits it only when the reply parses and its state is 1. parseMessageWarn maps the decrypted
 * reply with Gson.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.entity.WarnDetail;
import com.pritalio.douteng.entity.messagewarn.ReqMessageWarn;
import com.pritalio.douteng.entity.messagewarn.ResMessageWarn;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;

/**
 * 消息警告的接口
 */
public class MessageWarnDao {
	/**
	 * Timestamps are 14 digits, year through seconds, in the device's default time zone, with
	 * hours on a 24-hour clock.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	private Calendar calendar = Calendar.getInstance();
	private WarnDetail wd;
	private Context context;
	private SharedPreferences sp;
	/**
	 * One editor is shared across calls; a staged UTime stays uncommitted in it until a successful
	 * reply.
	 */
	private SharedPreferences.Editor editor;

	public MessageWarnDao(Context context) {
		this.context = context;
		sp = PreferenceUtils.newInstance(context, "urlTime",
				Context.MODE_PRIVATE).getPre();
		editor = sp.edit();
	}

	/** 发送数据 获取数据 */
	public ResMessageWarn messageWarnDao() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"account", Context.MODE_PRIVATE);
		String pkCode = sharedPreferences.getString("pkCode", "");
		String vinCode = context.getSharedPreferences("currentCar",
				Context.MODE_PRIVATE).getString("currentVin", "");
		ReqMessageWarn reqMessageWarn = new ReqMessageWarn();
		reqMessageWarn.setPkCode(pkCode);
		reqMessageWarn.setVinCode(vinCode);
		// 时间
		String lastTime = sp.getString("UTime", "0");
		long currentMills = System.currentTimeMillis();
		// With no saved time yet, the current time is both sent and staged; otherwise the saved
		// time is sent and the current time is staged.
		if ("0".equals(lastTime) ) {
			calendar.setTimeInMillis(currentMills);
			lastTime = formatter.format(calendar.getTime());
			editor.putString("UTime",lastTime);
		}else {
			calendar.setTimeInMillis(currentMills);
			editor.putString("UTime", formatter.format(calendar.getTime()));
		}
		// 新的时间只在请求成功后保存(见下), 失败时下次仍从上次的时间拉取
		reqMessageWarn.setTime(lastTime);
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(reqMessageWarn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BasicNameValuePair pair = new BasicNameValuePair("data", new Encrypt()
				.encrypt(json));
		String result = HttpUtils.post(
				"http://app.example:5141/zdou_app/car/findMessageInfo", pair);

		BugLoger.i("消息提醒","消息提醒："+new Encrypt().decrypt(result));

		ResMessageWarn resMessageWarn = result == null ? null : parseMessageWarn(new Encrypt()
				.decrypt(result));
		// A null reply or any state other than 1 leaves UTime uncommitted, so the next call sends
		// the same previous time again.
		if (resMessageWarn != null && resMessageWarn.getState() == 1) {
			editor.commit();
		}
		return resMessageWarn;
	}

	public ResMessageWarn parseMessageWarn(String jsonStr) {
		ResMessageWarn resMessageWarn = null;
		Gson gson;
		try {
			gson = new Gson();
			resMessageWarn = gson.fromJson(jsonStr, ResMessageWarn.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return resMessageWarn;
	}
}
