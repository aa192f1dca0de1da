/*
 * Builds a fixed six-entry list of Condition tiles, each pairing a drawable, a label and a value.
 */
package com.pritalio.douteng.entity.carinfo.carinfo.data;

import com.pritalio.douteng.R;

import java.util.ArrayList;

public class ConditionData {

	public static ArrayList<Condition> getConditionData(String data,String weekData,String totalData,String electricData){
		ArrayList<Condition> list = new ArrayList<Condition>();
		
		// Plain concatenation turns 12.5 into 12.5KM, and a null argument becomes nullKM.
		list.add(new Condition(R.drawable.jinrixingshi, "今日行驶", data+"KM"));
		list.add(new Condition(R.drawable.benzhouxingshji, "本周行驶", weekData+"KM"));
		list.add(new Condition(R.drawable.leijixingshi, "累计行驶", totalData+"KM"));
		list.add(new Condition(R.drawable.baigonglihaodian, "百公里耗电", electricData+"度"));
		// The last two entries carry empty label and value text.
		list.add(new Condition(R.drawable.condition, "", ""));
		list.add(new Condition(R.drawable.condition, "", ""));
		return list;
	}
}
