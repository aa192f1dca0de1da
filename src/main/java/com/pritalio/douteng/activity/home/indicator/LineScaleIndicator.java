/*
 * Base class holding five line scale factors, all starting at 1, for subclasses to animate.
 */
package com.pritalio.douteng.activity.home.indicator;

/**
 * 五根竖线的加载指示: 子类在createAnimation中改变每根线的纵向缩放, 再调用postInvalidate
 */
public abstract class LineScaleIndicator {
	protected float[] scaleYFloats = {1, 1, 1, 1, 1};

	public abstract void createAnimation();

	public void postInvalidate() {
	}
}
