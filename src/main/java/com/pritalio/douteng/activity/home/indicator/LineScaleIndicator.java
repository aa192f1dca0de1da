package com.pritalio.douteng.activity.home.indicator;

import android.view.View;

/**
 * 五根竖线的加载指示: 子类在createAnimation中改变每根线的纵向缩放, 再通知宿主视图(setTarget)重绘
 */
public abstract class LineScaleIndicator {
	protected float[] scaleYFloats = {1, 1, 1, 1, 1};
	private View target;

	public void setTarget(View target) {
		this.target = target;
	}

	public abstract void createAnimation();

	public void postInvalidate() {
		if (target != null) {
			target.postInvalidate();
		}
	}
}
