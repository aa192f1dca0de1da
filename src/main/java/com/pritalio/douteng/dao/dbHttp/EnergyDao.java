/*
 * Requests the energy level of the vehicle given by vinCode for the stored account. pkCode and
 * vinCode go out as two plain form fields, with no Encrypt step. The reply is parsed straight from
 * JSON into EnergyRankEntity by parseEnergy.
 */
package com.pritalio.douteng.dao.dbHttp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pritalio.douteng.entity.EnergyRankEntity;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.HttpUtils;

import java.lang.reflect.Type;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EnergyDao {
	private String pkCode;//用户唯一标识
	private NameValuePair pair, pair2;
	private String result;
	private Type type; 
	
	
	public EnergyRankEntity getEnergy(Context context, String vinCode){
		// Read on every call, so the latest stored pkCode is used; it is "" when none is saved.
		pkCode = context.getSharedPreferences("account", Context.MODE_PRIVATE)
				.getString("pkCode", "");

		pair = new BasicNameValuePair("pkCode", pkCode);
		pair2 = new BasicNameValuePair("vinCode", vinCode);
		result=HttpUtils.post("http://server.example:5141/zdou_app/zdou_jk/energyLevel", pair, pair2);
		BugLoger.ii("energy:=="+result);
		// Both a null reply and a body that fails to parse end in a null return.
		if(result==null){
			return null;
		}
		else{
			EnergyRankEntity energy = this.parseEnergy(result);
			return energy;
		}	
	}
	
	public EnergyRankEntity parseEnergy(String result){
		EnergyRankEntity energyRank = null;
		try{
			Gson gson = new Gson();
			// EnergyRankEntity is not generic, so this TypeToken gives the same Type as
			// EnergyRankEntity.class.
			type = new TypeToken<EnergyRankEntity>(){}.getType();
			energyRank = gson.fromJson(result, type);
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
		return energyRank;
	}
}
