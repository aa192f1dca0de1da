/*
 * A Handler that only stores a context and leaves message handling at the default.
 */
package com.pritalio.douteng.view;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;
	public CycleViewPagerHandler(Context context){
		this.context = context;
	}
}
