/*
 * Turns JSON text into lists and maps of strings. parserArray parses an array and hands each
 * element to parserObject, which copies the requested keys, or every key, into a HashMap. Failures
 * are printed and come back as null or a partial result instead of being thrown. getJson reads a
 * stream into one string. parseJsonArrayStrList joins the element maps of several array strings,
 * and getListMap splits one map into single-entry maps.
 */
package com.pritalio.douteng.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回json数据解析工具类
 * 
 */
public class JsonUtils {

	/**
	 * 解析成jsonArray
	 * @param jsonStr
	 * @param keys:指定要解析的key
	 * @return
	 */
	public static List<Map<String, String>> parserArray(String jsonStr,String[] keys){
		List<Map<String, String>> jsonList = null;
		try {
			// Malformed text throws here, so jsonList stays null and null is returned.
			JSONArray  jsonArray = new JSONArray(jsonStr);
			if(jsonArray!=null){
				jsonList = new ArrayList<Map<String,String>>();
				Map<String, String> mapTemp = null;
				for (int i = 0; i < jsonArray.length(); i++) {
					// An element that is not an object throws, and the list built so far is
					// returned.
					mapTemp =parserObject(jsonArray.getJSONObject(i).toString(),keys);
					jsonList.add(mapTemp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonList;
	}
	
	/**
	 * 解析成jsonObject
	 * @param jsonStr
	 * @param keys:指定要解析的key
	 * @return
	 */
	public static Map<String,String> parserObject(String jsonStr,String[] keys){
		Map<String,String> jsonMap =null;
		try {
			// Malformed text leaves jsonMap null, and null is returned.
			JSONObject jsonObj = new JSONObject(jsonStr);
			if(jsonObj!=null){
				jsonMap = new HashMap<String, String>();
				if(keys!=null){
					for(int i =0;i<keys.length;i++){
						// getString throws on an absent key and ends the loop, so the map returned
						// holds only the earlier keys. For example, keys a, b, c against
						// {"a":1,"c":3} give {a=1}. Non-string values come back in string form.
						jsonMap.put(keys[i], jsonObj.getString(keys[i]));
					}
				}else{//未指定key,则返回全部
					@SuppressWarnings("unchecked")
					Iterator<String> keyIterator = jsonObj.keys();
					while (keyIterator.hasNext()) {
						String key = keyIterator.next();
						jsonMap.put(key, jsonObj.getString(key));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonMap;
	}
	
	/**
	 * 将InputStream 的InputStream内容转化为String
	 * 
	 * @param
	 * @return
	 */
	public static String getJson(InputStream is) {
		String json = null;
		if (null != is) {
			// Uses the platform default charset. Closing the stream is left to the caller.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder builder = new StringBuilder();
			String line = null;
			try {
				// Lines are appended without their line breaks.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// An empty stream, or an IOException before any line is read, gives null instead of an
			// empty string.
			if (0 != builder.length()) {
				json = builder.toString();
			}
		}
		return json;
	}
	
	/**
	 * 将一般map转成listmap
	 * @param listMap
	 * @param map
	 * @return listMap, or the new list made when it was null
	 */
	public static List<Map<String, String>> getListMap(List<Map<String, String>> listMap,
			Map<String, String> map) {
		if(listMap==null)
			listMap = new ArrayList<Map<String, String>>();
		// Each entry becomes its own one-entry map appended to listMap, which is changed in place
		// when passed in. {a=1, b=2} adds [{a=1}, {b=2}] in the map's iteration order. A null map
		// throws NullPointerException.
		Object keys[] = map.keySet().toArray();
		for(Object key:keys){
			Map<String, String> mapTemp = new HashMap<String,String>();
			mapTemp.put((String)key, map.get(key));
			listMap.add(mapTemp);
		}
		return listMap;
	}
	
	/***
	 * 解析json字符串数组List
	 * @param jsonArrayStrList
	 */
	public static List<Map<String, String>> parseJsonArrayStrList(List<String> jsonArrayStrList){
		List<Map<String, String>> list = null;
		// Null or empty input returns null. Otherwise every string is parsed with all keys, and
		// the element maps are joined, skipping strings whose array could not be parsed.
		if(jsonArrayStrList!=null&&jsonArrayStrList.size()!=0){
			list = new ArrayList<Map<String,String>>();
			for (String jsonArrayStr:jsonArrayStrList) {
				List<Map<String, String>>  listTemp = parserArray(jsonArrayStr, null);
				if (listTemp != null)
					list.addAll(listTemp);
			}
		}
		return list;
	}
	
}
