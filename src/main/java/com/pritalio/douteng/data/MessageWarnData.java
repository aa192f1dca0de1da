/*
 * Returns a new empty MessageWarn list on each call and stores it in a static field, which the
 * next call replaces.
 */
package com.pritalio.douteng.data;

import com.pritalio.douteng.entity.MessageWarn;
import com.pritalio.douteng.entity.WarnDetail;

import java.util.ArrayList;
import java.util.List;

public class MessageWarnData {

	private static WarnDetail warnDetail;
	private static List<MessageWarn> list ;
	
	public static  List<MessageWarn> getMessageWarnData(){
		list = new ArrayList<MessageWarn>();
		return list;
	}
}
