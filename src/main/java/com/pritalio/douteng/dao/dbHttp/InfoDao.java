/*
 * Wraps the app's user-account and vehicle calls to a remote HTTP service, turning each into one
 * request and one typed response object. Most calls follow the same path: read the pkCode session
 * value from the "account" preferences, build a JSON request, encrypt it into a single "data" form
 * field, post it with HttpUtils, then decrypt the reply and map it with Gson to a response entity.
 * A null reply gives a null result. refreshCarList first logs in again with the saved credentials,
 * which stores a fresh pkCode, and only then fetches the car list. The fields below are scratch
 * state that every call overwrites, so they only ever hold values from the latest request.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.biz.service.MessageService;
import com.pritalio.douteng.entity.ConditionInfo;
import com.pritalio.douteng.entity.StateEntity;
import com.pritalio.douteng.entity.carinfo.bindcar.ReqBindCar;
import com.pritalio.douteng.entity.carinfo.bindcar.ResBindCar;
import com.pritalio.douteng.entity.carinfo.carlist.ResCarList;
import com.pritalio.douteng.entity.carinfo.carname.ReqCarName;
import com.pritalio.douteng.entity.carinfo.carname.ResCarName;
import com.pritalio.douteng.entity.carinfo.unbindcar.ResCarUnBind;
import com.pritalio.douteng.entity.login.ReqLogin;
import com.pritalio.douteng.entity.login.ResLogin;
import com.pritalio.douteng.entity.userinfo.getuserinfo.ResGetUserInfo;
import com.pritalio.douteng.entity.userinfo.updatemobile.ReqUpdateMobile;
import com.pritalio.douteng.entity.userinfo.updatemobile.ResUpdateMobile;
import com.pritalio.douteng.entity.userinfo.updatepassword.ReqUpdatePassword;
import com.pritalio.douteng.entity.userinfo.updatepassword.ResUpdatePassword;
import com.pritalio.douteng.entity.userinfo.updateuserinfo.ReqUpDateUserInfo;
import com.pritalio.douteng.entity.userinfo.updateuserinfo.ResUpDateUserInfo;
import com.pritalio.douteng.entity.userinfo.updateuserinfo.UserInfoData;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.PreferenceUtils;

import java.lang.reflect.Type;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息与车辆接口
 */
public class InfoDao {
	/**
	 * Reassigned by the parse methods on each call; every parse builds a new Gson rather than
	 * reusing an earlier one.
	 */
	private Gson gson;
	private Type type;
	/**
	 * Raw reply body of the most recent post, still encrypted for every endpoint except
	 * getCheckCode.
	 */
	private String result;
	/**
	 * Form fields for the latest post; pair2 is set only by getCheckCode.
	 */
	private NameValuePair pair, pair2;
	/**
	 * Re-read from the "account" preferences at the start of each request, so a value just written
	 * by getSharedPreferences is used by the next call.
	 */
	private String pkCode; // 用户标识

	/**
	 * 获取用户信息方法
	 */
	public ResGetUserInfo getInfo(Context context) {
		ResGetUserInfo userInfo = null;
		// If no pkCode has been saved, the default "" is sent and the server decides how to
		// answer.
		SharedPreferences pre = context.getSharedPreferences("account",
				context.MODE_PRIVATE);
		pkCode = pre.getString("pkCode", "");
		JSONObject json = new JSONObject();
		try {
			json.put("pkCode", pkCode);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The whole JSON text is encrypted into one "data" parameter rather than sent as separate
		// form fields.
		pair = new BasicNameValuePair("data",
				new Encrypt().encrypt(json.toString()));
		result = HttpUtils.post("http://server.example:5141/zdou_app/user/findMemberInfo", pair);
		System.out.println("用户信息解密前：" + result);
		BugLoger.i("用户信息", new Encrypt().decrypt(result));
		if (result == null)
			return null;
		// The reply is decrypted before parsing; parseInfo turns unparseable text into null.
		userInfo = parseInfo(new Encrypt().decrypt(result));
		return userInfo;
	}

	/**
	 * 解析获取用户信息
	 * 
	 * @param result
	 *            数据源
	 * @return 用户信息
	 */
	public ResGetUserInfo parseInfo(String result) {
		ResGetUserInfo user = null;
		try {
			gson = new Gson();
			// Gson returns null for null or empty input; malformed JSON is caught, printed and
			// also yields null.
			user = gson.fromJson(result, ResGetUserInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return user;
	}


	/**
	 * 修改用户昵称(flag 0)或性别(flag 1)
	 */

	public ResUpDateUserInfo modifyInfo(Context context, int flag, String info) {
		SharedPreferences pre = context.getSharedPreferences("account",
				context.MODE_PRIVATE);
		pkCode = pre.getString("pkCode", "");
	
		ReqUpDateUserInfo reqUserInfo = new ReqUpDateUserInfo();
		UserInfoData userInfoData = new UserInfoData();

		// Only one attribute is set per request: flag 0 sets the nickname, 1 sets the sex, and any
		// other flag sends an empty UserInfoData.
		switch (flag) {
		case 0:
			userInfoData.setNickName(info);
			break;
		case 1:
			userInfoData.setSex(info);
			break;
		}

		reqUserInfo.setPkCode(pkCode);
		reqUserInfo.setUserInfo(userInfoData);

		// Stays "" if serialization throws, and that empty string is still encrypted and posted.
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(reqUserInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("修改用户信息json：" + json);
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));
		result = HttpUtils.post("http://server.example:5141/zdou_app/user/modifyMemberInfo", pair);
		BugLoger.i("修改用户信息", new Encrypt().decrypt(result));
		if (result == null)
			return null;
		ResUpDateUserInfo stateInfo = parseModifyInfo(new Encrypt()
				.decrypt(result));
		return stateInfo;
	}

	/**
	 * 解析修改用户昵称、性别
	 * 
	 * @param result
	 *            数据源
	 * @return 状态
	 */
	public ResUpDateUserInfo parseModifyInfo(String result) {
		ResUpDateUserInfo st = null;
		try {
			gson = new Gson();
			st = gson.fromJson(result, ResUpDateUserInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return st;
	}

	/**
	 * 修改手机号码
	 * 
	 * @param mobile
	 *            新手机号码
	 * @param creatCode
	 *            校验码
	 * @return 状态
	 */
	public ResUpdateMobile modifyMobile(Context context, String mobile,
			String creatCode) {
		SharedPreferences pre = context.getSharedPreferences("account",
				context.MODE_PRIVATE);
		pkCode = pre.getString("pkCode", "");
		ResUpdateMobile stateInfo = null;
		
		ReqUpdateMobile reqMobile = new ReqUpdateMobile();

		// The check code, new mobile and session pkCode are all serialized into one
		// ReqUpdateMobile object by Gson.
		reqMobile.setCheckCode(creatCode);
		reqMobile.setMobile(mobile);
		reqMobile.setPkCode(pkCode);

		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(reqMobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("修改手机号加密前json：===" + json);
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));
		result = HttpUtils.post("http://server.example:5141/zdou_app/user/modifyMobile", pair);
		BugLoger.i("修改手机号", new Encrypt().decrypt(result));
		if (result == null)
			return null;
		stateInfo = parseModifyMobile(new Encrypt().decrypt(result));
		return stateInfo;
	}

	private ResUpdateMobile parseModifyMobile(String decrypt) {
		ResUpdateMobile st = null;
		try {
			gson = new Gson();
			// Same mapping pattern as parseInfo; any syntax error becomes a null result.
			st = gson.fromJson(decrypt, ResUpdateMobile.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return st;
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassword
	 *            旧密码
	 * @param pwd
	 *            新密码
	 * @return 状态
	 */
	public ResUpdatePassword modifyPassword(Context context, String oldPassword,
			String pwd) {
		SharedPreferences pre = context.getSharedPreferences("account",
				context.MODE_PRIVATE);
		pkCode = pre.getString("pkCode", "");
	
		ResUpdatePassword stateInfo = null;
		ReqUpdatePassword passwordReq = new ReqUpdatePassword();
		passwordReq.setOldPassword(oldPassword);
		passwordReq.setNewPassword(pwd);
		passwordReq.setPkCode(pkCode);
		

		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(passwordReq);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The old and new passwords travel only inside the encrypted data field.
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));
		result = HttpUtils.post("http://server.example:5141/zdou_app/user/modifyPassword", pair);
		BugLoger.i("修改密码", new Encrypt().decrypt(result));
		if (result == null)
			return null;
		stateInfo = parseModifyPassword(new Encrypt().decrypt(result));
		return stateInfo;
	}

	private ResUpdatePassword parseModifyPassword(String decrypt) {
		ResUpdatePassword st = null;
		try {
			gson = new Gson();
			st = gson.fromJson(decrypt, ResUpdatePassword.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return st;
	}

	/**
	 * 获取校验码
	 * 
	 * @param id 用户id
	 * @param vin 车辆识别码
	 * @return 服务器返回内容(String)，失败时为空串
	 */
	public String getCheckCode(String id, String vin) {
		// Unlike the other requests, id and vin are sent as two plain form fields without
		// encryption.
		pair = new BasicNameValuePair("id", id);
		pair2 = new BasicNameValuePair("vin", vin);

		result = HttpUtils.post("http://server.example:5141/zdou_app/user/findMemberInfo", pair, pair2);
		// A missing reply is reported as "" rather than null, and a reply is returned undecrypted
		// and unparsed.
		if (result == null)
			return "";
		return result;
	}

	/**
	 * 解析状态
	 * 
	 * @param result
	 *            数据源
	 * @return 状态
	 */
	public StateEntity parseStatus(String result) {
		StateEntity state = null;
		try {
			gson = new Gson();
			// The TypeToken resolves to plain StateEntity, so this maps the same as passing
			// StateEntity.class.
			type = new com.google.gson.reflect.TypeToken<StateEntity>() {
			}.getType();
			state = gson.fromJson(result, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * 获取车辆列表
	 */
	public ResCarList getCarList(Context context) {
		ResCarList carlist = null;
		SharedPreferences pre = context.getSharedPreferences("account",
				context.MODE_PRIVATE);
		pkCode = pre.getString("pkCode", "");
		JSONObject json = new JSONObject();
		try {
			json.put("pkCode", pkCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data",
				new Encrypt().encrypt(json.toString()));
		System.out.println("获取车辆列表json：===" + json);
		result = HttpUtils.post("http://server.example:5141/zdou_app/car/findCarList", pair);
		BugLoger.i("获取车辆列表", new Encrypt().decrypt(result));
		// Replies shorter than five characters are rejected before decryption; for example "{}"
		// (length 2) returns null.
		if (null == result || result.length() < 5 || result.length() <= 2) {
			return carlist;
		}
		carlist = parseCarList(new Encrypt().decrypt(result));
		return carlist;
	}
      /**
       * 刷新车辆列表(先重新登录)
       * @param context
       * @return 车辆列表
       */
	public ResCarList refreshCarList(Context context) {
		// Must run first: it commits the new pkCode to "account", which getCarList reads straight
		// away.
		getSharedPreferences(context);
		ResCarList carlist = getCarList(context);
		return carlist;
	}

	/**
	 * 用保存的账号重新登录，并保存新的pkCode
	 * 
	 * @param context
	 */
	public void getSharedPreferences(Context context) {
		// Credentials live in the separate "accountInfo" preferences, not in the "account" file
		// that holds pkCode.
		PreferenceUtils preferenceUtils = PreferenceUtils.newInstance(context,
				"accountInfo", context.MODE_PRIVATE);
		SharedPreferences pre = preferenceUtils.getPre();
		String userName = pre.getString("userName", "");
		
		String mobile = pre.getString("mobile", "");
		// 密码加密保存; 旧的明文或无法解密的值当作未保存密码
		String password = new Encrypt().decrypt(pre.getString("password", ""));
		if (password == null) {
			password = "";
		}
		
		// A missing login type defaults to 0, the mobile-number branch below.
		int typeLogin = pre.getInt("typeLogin", 0);
		
		ReqLogin permit = new ReqLogin();
		// The device id is always sent, whichever credential branch applies.
		permit.setDeviceId(MyApplication.getInstance().getDeviceId_2());
		permit.setPassword(password);
		
		
		// With typeLogin 1, a non-empty userName and a password, the user name is sent as type
		// "1"; with typeLogin 0, a non-empty mobile and a password, the mobile goes as userName
		// with type "0". In any other case the login type and userName are left unset and the
		// request is still posted.
		if (userName.equals("") == false && typeLogin == 1
				&& password.equals("") == false) {
			permit.setLoginType("1");
			permit.setUserName(userName);
			
		} else if (mobile.equals("") == false && typeLogin == 0
				&& password.equals("") == false) {
			permit.setLoginType("0");
			permit.setUserName(mobile);
		}
		
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(permit);
		} catch (Exception e) {
			e.printStackTrace();
		}

		pair = new BasicNameValuePair("data", new Encrypt()
				.encrypt(json));
		result = HttpUtils
				.post("http://server.example:5141/zdou_app/user/login", pair);
		// On a null reply, an unparseable one, or a state other than 1, the saved pkCode is left
		// unchanged.
		if (result != null) {
			ResLogin login = parseLogin(new Encrypt().decrypt(result));
			if (login != null && login.getState() == 1) {
				// autoShow is false only while the new pkCode is written, and afterwards it is set
				// to true whatever its value was before.
				MessageService.autoShow = false;
				// commit() writes synchronously, so the new pkCode is in place before
				// refreshCarList calls getCarList.
				context.getSharedPreferences("account", context.MODE_PRIVATE)
						.edit().putString("pkCode", login.getData().getPkCode())
						.commit();
				MessageService.autoShow = true;
			}
		}
	}

	/**
	 * 解析登录信息
	 * 
	 */
	public ResLogin parseLogin(String result) {
		Gson gson = new Gson();
		ResLogin res = null;
		try {
			res = gson.fromJson(result, ResLogin.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return res;
	}

	public ResCarList parseCarList(String result) {
		ResCarList car = null;
		try {
			gson = new Gson();
			type = new com.google.gson.reflect.TypeToken<ResCarList>() {
			}.getType();
			// Maps the decrypted car-list reply; errors give null just as in parseInfo.
			car = gson.fromJson(result, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return car;
	}

	/**
	 * 修改车辆名称
	 * 
	 * @param vinCode 车辆识别码
	 * @param carName 车辆名称
	 */
	public ResCarName modifyCarName(Context context, String vinCode,
			String carName) {
		SharedPreferences pre = context.getSharedPreferences("account",
				context.MODE_PRIVATE);
		pkCode = pre.getString("pkCode", "");
	
		ReqCarName carInfo = new ReqCarName();
		// The car is identified by vinCode exactly as passed; only addCar changes its case.
		carInfo.setCarName(carName);
		carInfo.setPkCode(pkCode);
		carInfo.setVinCode(vinCode);

		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(carInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same encrypted single-field request as the other calls, this time to the car-name
		// endpoint.
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));
		result = HttpUtils.post("http://server.example:5141/zdou_app/car/modifyCarName", pair);
		BugLoger.i("修改车辆名称", new Encrypt().decrypt(result));
		if (result == null)
			return null;
		ResCarName state = parseModifyCarName(new Encrypt().decrypt(result));
		return state;
	}

	/**
	 * 解析修改车辆名称
	 * 
	 * @param decrypt
	 *            数据源
	 * @return 状态
	 */
	private ResCarName parseModifyCarName(String decrypt) {
		ResCarName st = null;
		try {
			Gson gson = new Gson();
			st = gson.fromJson(decrypt, ResCarName.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return st;
	}

	// 小写转大写
	private String exChange(String str) {
		// Returns "" for null input, so the request always carries a non-null vinCode.
		StringBuffer sb = new StringBuffer();
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				// Only lowercase letters change; digits and other characters pass through, so
				// "lfv3a2" becomes "LFV3A2".
				if (Character.isLowerCase(c)) {
					sb.append(Character.toUpperCase(c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 添加车
	 * 
	 */

	public ResBindCar addCar(Context context, String vinCode, String carName) {
		SharedPreferences pre = context.getSharedPreferences("account",
				context.MODE_PRIVATE);
		pkCode = pre.getString("pkCode", "");
	
		ReqBindCar carInfo = new ReqBindCar();

		carInfo.setCarName(carName);
		carInfo.setPkCode(pkCode);
		// The VIN is upper-cased before sending, so "abc123" is bound as "ABC123".
		carInfo.setVinCode(exChange(vinCode));

		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(carInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));
		BugLoger.i("添加车辆json====", json);
		result = HttpUtils.post("http://server.example:5141/zdou_app/car/addCar", pair);
		System.out.println("pair加密后" + result);
		BugLoger.i("添加车辆", new Encrypt().decrypt(result));
		// A raw "{}" reply is treated like no reply and returns null without decryption.
		if (result == null ||"{}".equals(result))
			return null;
		ResBindCar state = parseAddCar(new Encrypt().decrypt(result));
		return state;
	}

	/**
	 * 解析添加车
	 * 
	 * @param result 数据源
	 * @return 返回状态
	 */
	private ResBindCar parseAddCar(String result) {
		ResBindCar st = null;
		Gson gson = new Gson();
		try {
			st = gson.fromJson(result, ResBindCar.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return st;
	}

	/**
	 * 车辆解绑
	 * 
	 */
	public ResCarUnBind deleteCar(Context context, String vinCode) {
		SharedPreferences pre = context.getSharedPreferences("account",
				context.MODE_PRIVATE);
		pkCode = pre.getString("pkCode", "");
		// Unbinding sends only the session pkCode and the VIN as given, without the upper-casing
		// that addCar applies.
		JSONObject json = new JSONObject();
		try {
			json.put("pkCode", pkCode);
			json.put("vinCode", vinCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data",
				new Encrypt().encrypt(json.toString()));
		result = HttpUtils.post("http://server.example:5141/zdou_app/car/delCar", pair);
		BugLoger.i("删除车辆", new Encrypt().decrypt(result));
		if (result == null)
			return null;
		// The decrypted reply is mapped to ResCarUnBind; a parse failure returns null.
		ResCarUnBind state = parseDeleteCar(new Encrypt().decrypt(result));
		return state;
	}

	/**
	 * 解析车辆解绑
	 * 
	 * @param decrypt
	 *            数据源
	 * @return 状态
	 */
	public ResCarUnBind parseDeleteCar(String decrypt) {
		ResCarUnBind st = null;
		Gson gson = new Gson();
		try {
			st = gson.fromJson(decrypt, ResCarUnBind.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return st;
	}

	/**
	 * Json解析
	 * 
	 * @param jsonStr
	 * @return ConditionInfo
	 */

	public ConditionInfo jsonAnalyze(String jsonStr) {
		Gson gson = new Gson();
		ConditionInfo info = null;
		try {
			// Maps a plain JSON string that the caller passes in, with no decryption, to
			// ConditionInfo; malformed input yields null.
			info = gson.fromJson(jsonStr, ConditionInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return info;
	}


}
