/*
 * Sends account requests (device rebinding, login, registration, SMS check codes, password reset
 * and logout) to the app server, each as a JSON body encrypted with Encrypt and posted as a single
 * "data" form field. Every request method follows the same path: build the JSON from its
 * parameters, the device id from MyApplication and, where needed, the pkCode saved in the
 * "account" preferences; post it through HttpUtils; decrypt the reply; and hand the text to a
 * matching parse method that maps it with Gson. The fields result, pair, type and pkCode are
 * overwritten by every call, so one instance holds only the latest request's state and is not
 * meant for concurrent calls.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.entity.StateEntity;
import com.pritalio.douteng.entity.login.ResLogin;
import com.pritalio.douteng.entity.login.ResReSetLogin;
import com.pritalio.douteng.entity.register.ReqMobileCode;
import com.pritalio.douteng.entity.register.ReqRegister;
import com.pritalio.douteng.entity.register.ResMobileCode;
import com.pritalio.douteng.entity.register.ResRegister;
import com.pritalio.douteng.entity.updateinfo.forgetPassword.ReqForgetPassword;
import com.pritalio.douteng.entity.updateinfo.forgetPassword.ResForgetPassword;
import com.pritalio.douteng.entity.updateinfo.updateBindDevice.ReqUpdateBindDecice;
import com.pritalio.douteng.entity.updateinfo.updateBindDevice.ResUpdateBindDevice;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;

import java.lang.reflect.Type;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDao {
	/**
	 * Encrypted reply of the most recent request; each request method replaces it before
	 * decrypting.
	 */
	private String result;
	private Gson gson = new Gson();
	/**
	 * Gson target type, set by the TypeToken-based parse methods just before each fromJson call.
	 */
	private Type type = null;
	/**
	 * Session code sent with check-code and logout requests; getVerifyPwd keeps the previous value
	 * when isRegister matches none of its branches.
	 */
	private String pkCode = "";
	private NameValuePair pair;
	
	/**修改绑定设备*/
	public ResUpdateBindDevice updateDeviceId(String mobile, String checkCode){
		ReqUpdateBindDecice reqUpdateBindDecice = new ReqUpdateBindDecice();
		
		reqUpdateBindDecice.setCheckCode(checkCode);
		// Binds the account to this device's id taken from the application singleton.
		reqUpdateBindDecice.setDeviceId(MyApplication.getInstance().getDeviceId_2());
		reqUpdateBindDecice.setMobile(mobile);
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(reqUpdateBindDecice);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));
		result = HttpUtils.post( "http://app.example:5141/zdou_app/user/updateDeviceId", pair);
		BugLoger.i("修改绑定设备",new Encrypt().decrypt(result));
		// A null reply returns null without parsing; otherwise the decrypted text goes to
		// parseUpdateDevice, which also returns null for malformed JSON.
		return result == null ? null: parseUpdateDevice(new Encrypt().decrypt(result));
	}
	
	
	
	/**登录*/
	public ResLogin login(int loginType, String userName, String password){
		JSONObject json = new JSONObject();
		try {
			json.put("userName", userName);
			json.put("password", password);
			// loginType is sent as a string, so 1 becomes "1".
			json.put("loginType", loginType+"");
			json.put("deviceId", MyApplication.getInstance().getDeviceId_2());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json.toString()));
		result = HttpUtils.post("http://app.example:5141/zdou_app/user/login", pair);
		System.out.println("登录解密前："+result);
		BugLoger.i("登录",new Encrypt().decrypt(result));
		// Returns null when there is no reply or the encrypted reply is exactly "{}", checked
		// before decryption; otherwise the decrypted reply is parsed into ResLogin.
		return ((result == null)|("{}".equals(result)))? null: parseLogin(new Encrypt().decrypt(result));
	}
	
	/**
	 * Maps decrypted login JSON to ResLogin; malformed JSON is logged and null is returned, so
	 * callers must null-check.
	 */
	public ResLogin parseLogin(String json){
		ResLogin resLogin = null;
		try {
			resLogin = gson.fromJson(json, ResLogin.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resLogin;
	}
	
	/**
	 * Maps the decrypted rebinding reply; malformed JSON yields null.
	 */
	public ResUpdateBindDevice parseUpdateDevice(String json){
		ResUpdateBindDevice resUpdateBindDevice = null;
		try {
			resUpdateBindDevice = gson.fromJson(json, ResUpdateBindDevice.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resUpdateBindDevice;
	}
	
	/**用户注册*/
public ResRegister userRegist(Context context, String password, String mobile, String userName, String checkCode){
		ReqRegister reqRegister = new ReqRegister();
		
		reqRegister.setCheckCode(checkCode);
		reqRegister.setDeviceId(MyApplication.getInstance().getDeviceId_2());
		reqRegister.setMobile(mobile);
		reqRegister.setPassword(password);
		reqRegister.setUserName(userName);
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(reqRegister);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));
		// Registration posts through post2 with the caller's Context, while the other requests
		// here use post without one.
		result = HttpUtils.post2(context,  "http://app.example:5141/zdou_app/user/register", pair);
		BugLoger.i("注册",new Encrypt().decrypt(result));
		return result == null ? null: parseResRegister(new Encrypt().decrypt(result));
	}
	
	/**
	 * Parses a generic StateEntity reply; malformed JSON yields null.
	 */
	public StateEntity parseState(String json){
		StateEntity stateEntity = null;
		try {
			type = new TypeToken<StateEntity>(){}.getType();
			stateEntity = gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return stateEntity;
	}
	
	public ResRegister parseResRegister(String json){
		ResRegister resRegister = null;
		try {
			type = new TypeToken<ResRegister>(){}.getType();
			resRegister = gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resRegister;
	}
	
	/**获取短信验证码*/
	public ResMobileCode getVerifyPwd(Context context, String mobile, String isRegister){
		ReqMobileCode reqMobileCode = new ReqMobileCode();
		
		reqMobileCode.setIsRegister(isRegister);
		reqMobileCode.setMobile(mobile);
		// isRegister "0" sends the pkCode saved in the "account" preferences (empty if none is
		// saved); "1" and "2" send an empty pkCode.
		if( "0".equals(isRegister)){
			pkCode = context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("pkCode", "");
		}
		else if( "1".equals(isRegister)){
			pkCode = "";
		}
		else if( "2".equals(isRegister)){
			pkCode = "";
		}
		reqMobileCode.setPkCode(pkCode);
		String json = "";
		try {
			Gson gson = new Gson();
			// Serialisation and encryption share one try here, so if either step throws, json
			// stays empty and that empty string is posted as-is.
			json = new Encrypt().encrypt(gson.toJson(reqMobileCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data", json);
		result = HttpUtils.post( "http://app.example:5141/zdou_app/user/getCheckCode", pair);
		BugLoger.i("短信验证码",new Encrypt().decrypt(result));
		// Decrypts and parses into ResMobileCode; a null reply returns null.
		return result == null ? null: parseCheckCode(new Encrypt().decrypt(result));
	}
	
	public ResMobileCode parseCheckCode(String json){
		ResMobileCode resMobileCode = null;
		try {
			type = new TypeToken<ResMobileCode>(){}.getType();
			resMobileCode = gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resMobileCode;
	}
	
	/**重置密码*/
	public ResForgetPassword resetPwd(String mobile, String password, String checkCode){
		ReqForgetPassword reqForgetPassword = new ReqForgetPassword();
		
		reqForgetPassword.setCheckCode(checkCode);
		reqForgetPassword.setMobile(mobile);
		reqForgetPassword.setPassword(password);
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(reqForgetPassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json));
		// Password reset sends only the mobile number, the new password and the check code, with
		// no device id or pkCode.
		result = HttpUtils.post( "http://app.example:5141/zdou_app/user/findPassword", pair);
		BugLoger.i("忘记密码",new Encrypt().decrypt(result));
		return result == null ? null: parseForgetPwd(new Encrypt().decrypt(result));
	}
	
	public ResForgetPassword parseForgetPwd(String json){
		ResForgetPassword resForgetPassword = null;
		try {
			type = new TypeToken<ResForgetPassword>(){}.getType();
			resForgetPassword = gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resForgetPassword;
	}
	
	
	/**退出登录*/
	public ResReSetLogin exitLogin(Context context){
		// Reads the pkCode from the "account" preferences on every call; an empty string is sent
		// if none is saved.
		pkCode = context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("pkCode", "");
		JSONObject json = new JSONObject();
		try {
			json.put("pkCode", pkCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pair = new BasicNameValuePair("data", new Encrypt().encrypt(json.toString()));
		result = HttpUtils.post("http://app.example:5141/zdou_app/user/logout", pair);
		BugLoger.i("退出登录",new Encrypt().decrypt(result));
		return result == null ? null: parseExitLogin(new Encrypt().decrypt(result));
	}
	
	/**
	 * Maps the decrypted logout reply; malformed JSON yields null.
	 */
	public ResReSetLogin parseExitLogin(String json){
		ResReSetLogin resReSetLogin = null;
		try {
			resReSetLogin = gson.fromJson(json, ResReSetLogin.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resReSetLogin;
	}
}
