/*
 * Colors the system status bar on API 21 and above; setStatusBarTintEnabled must be called first,
 * because setStatusBarTintResource does nothing until tinting is enabled.
 */
package com.pritalio.douteng.activity;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色: 5.0 起直接给系统状态栏上色, 页面内容留在状态栏下方
 */
public class SystemBarTintManager {
	private final Window window;
	private boolean enabled;

	public SystemBarTintManager(Activity activity) {
		window = activity.getWindow();
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		this.enabled = enabled && Build.VERSION.SDK_INT >= 21;
		if (this.enabled) {
			// The translucent flag must be cleared, or setStatusBarColor has no visible effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	public void setStatusBarTintResource(int res) {
		if (enabled) {
			window.setStatusBarColor(window.getContext().getResources().getColor(res));
		}
	}
}
