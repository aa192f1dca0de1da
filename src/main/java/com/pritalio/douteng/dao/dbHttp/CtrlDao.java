/*
 * Sends car control commands and reads the control status for the current car. control turns a
 * CtrlCMD's action and on/off flag into a CtrlConst string code. Both public request methods then
 * read pkCode and the current VIN from preferences, post them as encrypted JSON in the "data"
 * field, and decrypt and parse the reply with Gson. They return null when no response comes or
 * parsing fails.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.CtrlConst;
import com.pritalio.douteng.entity.carinfo.carcontrol.ResCarControl;
import com.pritalio.douteng.entity.carinfo.carstatus.ResCarStatus;
import com.pritalio.douteng.entity.home.CtrlCMD;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CtrlDao {
	
	private Context context;
	
	public
	CtrlDao(Context context){
		this.context=context;
	}
	
	private DialogUtils dialog;

	/**
	 * Worked example: the trunk action with isOpen true maps to TRUNK_LOCK_START, and with isOpen
	 * false to TRUNK_LOCK_CLOSE.
	 */
	public ResCarControl control(CtrlCMD ctrlCMD) {
		// 0寻车 1开窗 2关门 3后备箱 4制暖 5制冷
		int ctrlType = ctrlCMD.getCtrlType();
		boolean isStart = ctrlCMD.isOpen();
		// 发送请求数据校验参数
		String controlType = null;
		// Close-door and open-door set a code only when isStart is true. The window action and
		// unknown types never set one, leaving controlType null.
		switch (ctrlType) {
		case CtrlConst.CTRL_CAR_FIND:
			if (isStart) {
				controlType = CtrlConst.FIND_CAR;// 找车打开小灯
			} else {
				controlType = CtrlConst.SAMLL_LAMP_CLOSE;
			}
			break;
		case CtrlConst.CTRL_CAR_CLOSE_DOOR:
			if (isStart) {
				controlType = CtrlConst.GATE_LOCK_CLOSE;
			}
			break;
		case CtrlConst.CTRL_CAR_TRUNK:
			if (isStart) {
				controlType = CtrlConst.TRUNK_LOCK_START;
			} else {
				controlType = CtrlConst.TRUNK_LOCK_CLOSE;
			}
			break;
		case CtrlConst.CTRL_CAR_AIR_HEAT:
			if (isStart) {
				controlType = CtrlConst.AIR_CONDITION_HEAT_START;
			} else {
				controlType = CtrlConst.AIR_CONDITION_HEAT_CLOSE;
			}
			break;
		case CtrlConst.CTRL_CAR_AIR_COLD:
			if (isStart) {
				controlType = CtrlConst.AIR_CONDITION_REFRIGERATION_START;
			} else {
				controlType = CtrlConst.AIR_CONDITION_REFRIGERATION_CLOSE;
			}
			break;
		case CtrlConst.CTRL_CAR_OPEN_DOOR:// 开锁
			if (isStart) {
				controlType = CtrlConst.GATE_LOCK_START;
			}
			break;
		default:
			break;
		}
		
		String pkCode = context.getSharedPreferences(AcountConst.SHARED_ACCOUNT, Context.MODE_PRIVATE).getString("pkCode", "");
        
		SharedPreferences currentCar = context.getSharedPreferences(AcountConst.SHARED_CURRENT_CARLIST, Context.MODE_PRIVATE);
        String vinCode = currentCar.getString("currentVin", "");
        
		JSONObject json = new JSONObject();
        try {
            json.put("pkCode", pkCode);
            json.put("vinCode", vinCode);
            // JSONObject.put with a null value removes the key, so an unmapped action sends the
            // request without a "type" field.
            json.put("type", controlType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(json.toString());
		BasicNameValuePair shared = new BasicNameValuePair("data", new Encrypt().encrypt(json
				.toString()));

		String result = HttpUtils.post("http://app-server.example:5141/app/car/sendCarCtrl", shared);
        BugLoger.ii("---发送控制result----------------------"+new Encrypt().decrypt(result)+"========");
		ResCarControl resCarControl = null;
		// A JsonSyntaxException is printed and leaves resCarControl null, the same result as no
		// response.
		if (result != null) {
            try {
                Gson gson = new Gson();
                resCarControl = gson.fromJson(new Encrypt().decrypt(result), ResCarControl.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
		}else{
		    resCarControl=null;
        }
		return resCarControl;
	}



	/**
	 * Builds the same pkCode and VIN body as control, without "type", and posts it to the status
	 * endpoint.
	 */
	public ResCarStatus getCarStatus() {
		SharedPreferences sp = context.getSharedPreferences(
				AcountConst.SHARED_ACCOUNT, Context.MODE_PRIVATE);
		String pkCode = sp.getString("pkCode", "");
		SharedPreferences currentCar = context.getSharedPreferences(
				AcountConst.SHARED_CURRENT_CARLIST, Context.MODE_PRIVATE);
		String vinCode = currentCar.getString("currentVin", "");
		
		JSONObject json = new JSONObject();
		try {
			json.put("pkCode", pkCode);
			json.put("vinCode", vinCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		BasicNameValuePair shared = new BasicNameValuePair("data", new Encrypt().encrypt(json.toString()));
		String result = HttpUtils.post("http://app-server.example:5141/app/car/findCarStatus", shared);
        BugLoger.ii("-----------获取控制状态----------------"+new Encrypt().decrypt(result));
		if (result != null) {
			ResCarStatus resCarStatus = httpAcquireControl(new Encrypt().decrypt(result));
			return resCarStatus;
		} else
			return null;
	}

	/**
	 * Parses status JSON that is already decrypted; a JsonSyntaxException gives null.
	 */
	public ResCarStatus httpAcquireControl(String jsonStr) {
		ResCarStatus resCarStatus = null;
		try {
			Gson gson = new Gson();
			resCarStatus = gson.fromJson(jsonStr, ResCarStatus.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return resCarStatus;
	}

}
