/*
 * Returns a new empty MessageWarn list per call and keeps only the latest one in a static field.
 */
package com.pritalio.douteng.data;

import com.pritalio.douteng.entity.MessageWarn;

import java.util.ArrayList;
import java.util.List;

public class MessageWarnData2 {

	private static List<MessageWarn> list ;
	
	public static  List<MessageWarn> getMessageWarnData(){
		list = new ArrayList<MessageWarn>();
		return list;
	}
}
