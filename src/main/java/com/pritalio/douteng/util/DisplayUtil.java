/*
 * Converts between pixels and dp or sp using the display metrics. Adding 0.5 before the int cast
 * rounds, e.g. 7dp at density 1.5 gives 10.5 + 0.5, so 11px.
 */
package com.pritalio.douteng.util;

import android.content.Context;

/**
 * 像素、dp、sp 换算
 */
public class DisplayUtil {
	public static int px2sp(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
