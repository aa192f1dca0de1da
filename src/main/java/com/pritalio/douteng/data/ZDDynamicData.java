/*
 * Supplies a fixed sample list of seven DynamicList entries, each built from one name string. A
 * new list is created on every call.
 */
package com.pritalio.douteng.data;

import com.pritalio.douteng.entity.carinfo.cardynamic.DynamicList;

import java.util.ArrayList;
import java.util.List;

public class ZDDynamicData {

	/**
	 * 获取ZDou动态数据
	 */
	public static List<DynamicList> getDynamicListData(){
		List<DynamicList> dynamicList = new ArrayList<DynamicList>();
		// Entries one, five, six and seven share the same text; duplicates are kept, giving size
		// 7.
		dynamicList.add(new DynamicList("示例电动车有限公司"));
		dynamicList.add(new DynamicList("wv 电动车有限公司"));
		dynamicList.add(new DynamicList("示例cdwd电动车有限公司"));
		dynamicList.add(new DynamicList("示例vfd电动车有限公司"));
		dynamicList.add(new DynamicList("示例电动车有限公司"));
		dynamicList.add(new DynamicList("示例电动车有限公司"));
		dynamicList.add(new DynamicList("示例电动车有限公司"));
		return dynamicList;
		
	}
}
