package com.pritalio.douteng.util;

import android.content.Context;

/**
 * dp与px的换算
 */
public class DensityUtil {

	/**
	 * 根据手机的分辨率从 dp 转成 px(四舍五入)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
