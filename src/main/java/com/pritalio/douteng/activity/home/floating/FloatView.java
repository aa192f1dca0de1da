/*
 * Implements a draggable floating image that moves its own window by writing x and y into the
 * WindowManager layout params from MyApplication. onTouchEvent records the finger's offset inside
 * the view on DOWN, repositions on each MOVE, and on UP tells a tap from a drag. Taps go to the
 * listener stored by setOnClickListener instead of the normal View click path.
 */
package com.pritalio.douteng.activity.home.floating;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.adapter.HomeAdapter;

/**
 * 悬浮球
 */
public class FloatView extends ImageView {
	private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams windowManagerParams = MyApplication.getWindowParams();
	private Context context;
	private float mTouchX;
	private float mTouchY;
	private float x, mStartX;
	private float y, mStartY;
	private OnClickListener mClickListener;

	public FloatView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect frame = new Rect();
		getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top - 48;
		x = event.getRawX();
		y = event.getRawY() - statusBarHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Offset of the finger inside the view; updateViewPosition subtracts it so the view
			// does not jump. For example, a touch 20 px in at raw x 300 gives params.x 280.
			mTouchX = event.getX();
			mTouchY = event.getY();
			mStartX = x;
			mStartY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			// Movement under 5 px on both axes from the DOWN point counts as a tap; anything else
			// is a drag that ends with a final reposition.
			if (Math.abs(x - mStartX) < 5 && Math.abs(y - mStartY) < 5) {
				if (mClickListener != null) {
					mClickListener.onClick(this);
				}
			} else {
				updateViewPosition();
			}
			mTouchX = mTouchY = 0;
			break;
		}
		// Consuming every event is what keeps MOVE and UP arriving after DOWN.
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}

	private void updateViewPosition() {
		windowManagerParams.x = (int) (x - mTouchX);
		windowManagerParams.y = (int) (y - mTouchY);
		// y is clamped to the range from 175 dp to 270 dp, converted to pixels; x is not limited.
		if (windowManagerParams.y >= HomeAdapter.Dp2Px(context, 270)) {
			windowManagerParams.y = HomeAdapter.Dp2Px(context, 270);
		}
		if (windowManagerParams.y <= HomeAdapter.Dp2Px(context, 175)) {
			windowManagerParams.y = HomeAdapter.Dp2Px(context, 175);
		}
		windowManager.updateViewLayout(this, windowManagerParams);
	}

}
