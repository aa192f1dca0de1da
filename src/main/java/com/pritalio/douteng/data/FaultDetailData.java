/*
 * Builds two fixed sample lists: label and value pairs describing a fault, and recommended repair
 * points. Each call returns a new list.
 */
package com.pritalio.douteng.data;

import com.pritalio.douteng.entity.FaultDetail1;
import com.pritalio.douteng.entity.FaultDetail2;

import java.util.ArrayList;
import java.util.List;

public class FaultDetailData {

	/**
	 * 第一部分数据
	 */
	public static List<FaultDetail1> getFaultDetail1Data(){
		List<FaultDetail1> data = new ArrayList<FaultDetail1>();
		data.add(new FaultDetail1("故障类型", "电池补充电"));
		data.add(new FaultDetail1("维修建议", "换电池"));
		data.add(new FaultDetail1("预付费用", "800元"));
		return data;
	}
	
	/**
	 * 推荐维修点数据
	 */
	
	public static List<FaultDetail2> getFaultDetail2Data(){
		List<FaultDetail2> data = new ArrayList<FaultDetail2>();
		// Two identical entries, so this list always has size 2.
		data.add(new FaultDetail2("中兴汽车维修中心","示例区示例街道示例小区东侧500米","0.8km"));
		data.add(new FaultDetail2("中兴汽车维修中心","示例区示例街道示例小区东侧500米","0.8km"));
		return data;
	}
	
}
