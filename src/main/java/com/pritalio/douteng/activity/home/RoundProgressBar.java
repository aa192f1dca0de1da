package com.pritalio.douteng.activity.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pritalio.douteng.R;

/**
 * 电量圆环: 灰色底环上按进度(0-100)画一段圆弧, 中间显示百分比。
 * 电量不超过10为红色, 不超过20为橙色, 其余为绿色。setProgress可在任何线程调用
 */
public class RoundProgressBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int max = 100;
	private volatile int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(max, progress));
		postInvalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float roundWidth = 8 * density;
		float centre = Math.min(getWidth(), getHeight()) / 2f;
		float radius = centre - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(getResources().getColor(R.color.home_roundColor));
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);

		int color = progress <= 10 ? R.color.home_roundProgressColor_10
				: progress <= 20 ? R.color.home_roundProgressColor_20 : R.color.home_roundProgressColor;
		paint.setColor(getResources().getColor(color));
		RectF oval = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
				getWidth() / 2f + radius, getHeight() / 2f + radius);
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(24 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
	}
}
