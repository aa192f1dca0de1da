/*
 * Wraps SharedPreferences. newInstance opens a named file once, and getPre and getEditor() reuse
 * it. getPkCode, putPkCode and getSharedValue reopen a file and replace the held reference on
 * every call. The public no-argument constructor leaves the reference null, so getPre returns null
 * and getEditor() throws until a reopening method has run.
 */
package com.pritalio.douteng.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
	private SharedPreferences sharedPreferences;

	/**
	 * 第一种方式拿到SharedPreference中的值 1、保存的值的个数不多，例如用户名
	 */
	public static PreferenceUtils newInstance(Context context, String filename,
			int mode) {

		return new PreferenceUtils(context, filename, mode);
	}

	/**
	 * 初始化SharedPreference
	 */
	private PreferenceUtils(Context context, String filename, int mode) {
		sharedPreferences = context.getSharedPreferences(filename, mode);
	}

	public PreferenceUtils() {
	}

	/**
	 * 获得SharedPreferences
	 */
	public SharedPreferences getPre() {
		return this.sharedPreferences;
	}


	/**
	 * 获得Editor对象
	 */
	public SharedPreferences.Editor getEditor() {
		return this.sharedPreferences.edit();
	}

	/**
	 * 获取pkCode值
	 */
	public String getPkCode(Context context) {
		// Reads and writes always go to the private "account" file, whatever file the instance was
		// opened with.
		sharedPreferences = context.getSharedPreferences("account",
				Context.MODE_PRIVATE);
		// 根据key拿到value
		String value = sharedPreferences.getString("pkCode", "");
		return value;
	}

	/**
	 * 存入pkCode的值
	 */
	public void putPkCode(Context context, String pkCode) {
		sharedPreferences = context.getSharedPreferences("account",
				Context.MODE_PRIVATE);
		// commit writes before returning, and its boolean result is discarded.
		sharedPreferences.edit().putString("pkCode", pkCode).commit();
	}

	/**
	 * 第二种方式拿到SharedPreference中的值 此方法执行的次数比较多，避免重复拿到SharedPreference ，重复读取文件
	 */
	public SharedPreferences getSharedValue(Context context, String filename,
			int mode) {
		sharedPreferences = context.getSharedPreferences(filename,
				mode);
		return sharedPreferences;
	}

	/**
	 * 获得Editor对象
	 */
	public SharedPreferences.Editor getEditor(Context context, String filename, int mode) {
		return context.getSharedPreferences(filename, mode).edit();

	}

}
