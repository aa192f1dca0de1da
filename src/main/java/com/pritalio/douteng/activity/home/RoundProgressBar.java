/*
 * Draws a ring gauge by hand in onDraw: a full background circle, an arc proportional to progress,
 * and the percentage text in the middle. One Paint is reused for both stroke and text, so its
 * style, width and color are set again before each part.
 */
package com.pritalio.douteng.activity.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pritalio.douteng.R;

/**
 * 电量圆环: 底环上按进度(0~100)画一段圆弧, 中间显示百分比。
 * 进度不超过10用红色, 不超过20用橙色, 其余用绿色。setProgress可在任何线程调用
 */
public class RoundProgressBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Volatile, so a value written from a worker thread is seen by the UI thread in onDraw.
	 */
	private volatile int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float roundWidth = 8 * density;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half the stroke is subtracted so the ring fits inside the view; a 200x160 view at
		// density 2 has stroke 16, centre (100, 80) and radius 80 - 8 = 72.
		float radius = Math.min(cx, cy) - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(getResources().getColor(R.color.home_roundColor));
		canvas.drawCircle(cx, cy, radius, paint);

		int color = progress <= 10 ? getResources().getColor(R.color.home_roundProgressColor_10)
				: progress <= 20 ? getResources().getColor(R.color.home_roundProgressColor_20)
				: getResources().getColor(R.color.home_roundProgressColor);
		paint.setColor(color);
		// Starts at -90 degrees (the top) and sweeps clockwise; progress 25 gives 360 * 25 / 100 =
		// 90 degrees.
		canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90, 360f * progress / 100,
				false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(24 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Shifting by half of ascent plus descent centres the text vertically on cy, instead of
		// putting its baseline there.
		canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
	}
}
