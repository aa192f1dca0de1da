/*
 * Draws a two-image toggle switch with a draggable thumb and reports the chosen state to a
 * listener when the finger lifts. Touch events update the thumb position and slide flag, and
 * onDraw picks the background image and thumb offset from them. setChecked sets the same state
 * from code without notifying the listener.
 */
package com.pritalio.douteng.activity.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pritalio.douteng.R;

public class SlidButton extends View implements View.OnTouchListener {

	/**
	 * True puts the thumb at the left edge; dragging past half the width and releasing makes it
	 * false.
	 */
	private boolean nowStatus = true;
	private boolean onSlip = false;
	private float downX, nowX;
	private Bitmap bg_on, bg_off, slipper_btn;
	private Paint paint;
	private OnChangedListener listener;

	public SlidButton(Context context) {
		super(context);
		init();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public SlidButton(Context context, AttributeSet set) {
		super(context, set);
		init();
	}

	public SlidButton(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		init();
	}

	public void init() {
		bg_on = BitmapFactory.decodeResource(getResources(),
				R.drawable.swith_open2);
		bg_off = BitmapFactory.decodeResource(getResources(),
				R.drawable.swith_close2);
		slipper_btn = BitmapFactory.decodeResource(getResources(),
				R.drawable.swith);
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap bitmap = null;
		float x = 0;
		Matrix matrix = new Matrix();
		paint = new Paint();
		// The background follows the thumb position rather than nowStatus, so during a drag it
		// switches images as the finger crosses the midpoint.
		if (nowX < (bg_on.getWidth() / 2)) {
			bitmap = bg_off;
		} else {
			bitmap = bg_on;
		}
		canvas.drawBitmap(bitmap, matrix, paint);
		if (onSlip) {
			if (nowX >= bg_on.getWidth())
				x = bg_on.getWidth() - slipper_btn.getWidth() / 2;
			else
				x = nowX - slipper_btn.getWidth() / 2;
		} else {
			if (nowStatus) {
				x = 5;
			} else
				x = bg_on.getWidth() - slipper_btn.getWidth() - 5;
		}
		// With a 100-wide background and a 40-wide thumb, a drag to nowX 90 gives x = 70, which is
		// clamped to 60, keeping the thumb inside the track.
		if (x < 0)
			x = 0;
		else if (x > bg_on.getWidth() - slipper_btn.getWidth())
			x = bg_on.getWidth() - slipper_btn.getWidth();
		float y = bg_off.getHeight() / 2 - slipper_btn.getHeight() / 2;
		canvas.drawBitmap(slipper_btn, x, y, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// touches outside the switch image are not handled
			if (event.getX() > bg_off.getWidth() || event.getY() > bg_off.getHeight())
				return false;
			else {
				onSlip = true;
				downX = event.getX();
				nowX = downX;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			nowX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			onSlip = false;
			// Releasing at or right of the midpoint sets the unchecked state; the listener is
			// called on every release, even when the state did not change.
			if (event.getX() >= bg_on.getWidth() / 2) {
				nowStatus = false;
				nowX = bg_on.getWidth() - slipper_btn.getWidth();
			} else {
				nowStatus = true;
				nowX = 0;
			}
			if (listener != null) {
				listener.OnChanged(this, nowStatus);
			}
			break;
		default:
			break;
		}
		invalidate();
		// Returning true after a down press inside the image keeps the move and up events of that
		// gesture coming to this listener.
		return true;
	}

	public void setOnChangedListener(OnChangedListener l) {
		listener = l;
	}

	/**
	 * The thumb is placed at 0 or at the full background width, so onDraw shows the matching
	 * background.
	 */
	public void setChecked(boolean flag) {
		if (flag) {
			nowX = 0;
		} else {
			nowX = bg_off.getWidth();
		}
		nowStatus = flag;
		invalidate();
	}

	public boolean isChecked() {
		return nowStatus;
	}

	public interface OnChangedListener {
		void OnChanged(SlidButton object, boolean checkState);
	}
}
