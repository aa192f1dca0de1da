package com.pritalio.douteng.activity.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pritalio.douteng.R;

/**
 * 电量圆环: 底环(roundColor)上按进度画一段圆弧, 中间显示百分比(textIsDisplayable)。
 * 进度不超过10用红色, 不超过20用橙色, 其余用roundProgressColor。setProgress可在任何线程调用
 */
public class RoundProgressBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private volatile int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, getResources().getColor(R.color.home_roundColor));
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor,
				getResources().getColor(R.color.home_roundProgressColor));
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 8 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 24 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		a.recycle();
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
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		int percent = progress * 100 / max;
		int color = percent <= 10 ? getResources().getColor(R.color.home_roundProgressColor_10)
				: percent <= 20 ? getResources().getColor(R.color.home_roundProgressColor_20) : roundProgressColor;
		paint.setColor(color);
		canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90, 360f * progress / max,
				false, paint);

		if (textIsDisplayable) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor != 0 ? textColor : color);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(percent + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
		}
	}
}
