package com.pritalio.douteng.activity.home.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 五根竖线的加载指示: 子类在createAnimation中改变每根线的纵向缩放, 再通知宿主视图重绘
 */
public abstract class LineScaleIndicator {
	protected float[] scaleYFloats = {1, 1, 1, 1, 1};
	private View target;

	public void setTarget(View target) {
		this.target = target;
	}

	public abstract void createAnimation();

	/** 由宿主视图的onDraw调用 */
	public void draw(Canvas canvas, Paint paint) {
		float width = target.getWidth() / 11f;
		float height = target.getHeight();
		for (int i = 0; i < scaleYFloats.length; i++) {
			float x = width * (2 * i + 1);
			float h = height * scaleYFloats[i];
			RectF line = new RectF(x, (height - h) / 2, x + width, (height + h) / 2);
			canvas.drawRoundRect(line, width / 2, width / 2, paint);
		}
	}

	public void postInvalidate() {
		if (target != null) {
			target.postInvalidate();
		}
	}
}
