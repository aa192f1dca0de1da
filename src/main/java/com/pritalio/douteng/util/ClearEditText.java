/*
 * Adds a tap-to-clear icon to an EditText. The icon is a grey circle set as the right compound
 * drawable whenever the field has focus and holds text. The text and focus listeners both call
 * updateClear, and onTouchEvent clears the text when a finger lifts over the icon.
 */
package com.pritalio.douteng.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 有内容且获得焦点时右侧显示清除按钮, 点击清空
 */
public class ClearEditText extends EditText {
	private Drawable clear;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.OVAL);
		d.setColor(0xFFBBBBBB);
		// The circle is sized from the text size, so 20px text gives an 18px dot. The bounds must
		// be set because setCompoundDrawables draws with the drawable's own bounds.
		int size = (int) (getTextSize() * 0.9f);
		d.setBounds(0, 0, size, size);
		clear = d;
		addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateClear();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(android.view.View v, boolean hasFocus) {
				updateClear();
			}
		});
	}

	private void updateClear() {
		boolean show = hasFocus() && getText().length() > 0;
		Drawable[] ds = getCompoundDrawables();
		// Drawables are touched only when visibility has to change, and the left, top and bottom
		// drawables are kept as they were.
		if ((ds[2] != null) != show) {
			setCompoundDrawables(ds[0], ds[1], show ? clear : null, ds[3]);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hit test for the icon: the tap must land between the content's right edge (width minus
		// the total right padding, which includes the drawable) and the view's own right padding.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
