/*
 * ListView measured with an AT_MOST height of Integer.MAX_VALUE >> 2, which is large enough for
 * every row yet fits the MeasureSpec size bits, so an outer scroller does all the scrolling.
 */
package com.pritalio.douteng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的列表: 展开全部行, 由外层滚动
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
