/*
 * Static debug logging. i writes to logcat under the caller's tag. ii also appends each message as
 * a line to a text file at the external storage root. Both do nothing when IS_LOG is false or the
 * message is null.
 */
package com.pritalio.douteng.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * 类说明:写入日志
 * 
 */
public class BugLoger {
	private static final String TAG = "BugLoger";
	/**
	 * Public and mutable, so any code can switch all logging on or off at runtime.
	 */
	public static boolean IS_LOG = true;

	/**
	 * <b>功能描述：</b>sd卡文件 路径
	 */
	private static File sdRoot = new File(Environment
			.getExternalStorageDirectory(), "BugLoger.txt");

	public static void i(String tag, String test) {
		if (IS_LOG) {
			if (test != null) {
				Log.i(tag, test);
			}
		}
	}

	
	public static void ii(String test) {
		if (IS_LOG) {
			if (test != null) {
				Log.i(TAG, test);
				try {
					// Opens the file in append mode on each call with auto-flush and closes it
					// right away, so every line reaches the file. If the file cannot be opened the
					// error is only printed, and the logcat line has already been written.
					PrintWriter pw = new PrintWriter(new FileOutputStream(sdRoot, true),true);
					pw.println(test);
					pw.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			}
		}
	}
}
