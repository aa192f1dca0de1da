/*
 * A CheckBox under another name: toggling and change notification come entirely from CheckBox,
 * with nothing added here.
 */
package com.pritalio.douteng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮: 点击在开与关之间切换, 状态变化通过 OnCheckedChangeListener 通知
 */
public class UISwitchButton extends CheckBox {

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
