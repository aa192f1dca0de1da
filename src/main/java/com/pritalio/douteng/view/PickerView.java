/*
 * Vertical wheel picker drawn straight onto a Canvas. The list from setData is laid out in 40dp
 * rows around the selected index, a drag shifts those rows by offset, and lifting the finger snaps
 * to the nearest row and reports it. offset is the only transient state: onTouchEvent accumulates
 * it, onDraw reads it, and release folds it into selected and sets it back to zero.
 */
package com.pritalio.douteng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: 选中项居中放大, 上下各显示两项; 上下拖动换项, 松手后停在最近的一项并回调 onSelect。
 * 默认选中第一项, 设置监听时即把当前选中项告诉它, 使持有者一开始就有值。
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private static final int SHOWN_EACH_SIDE = 2;
	private final float itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<String> data = new ArrayList<String>();
	private int selected;
	private float offset; // 拖动中的位移(像素)
	private float lastY;
	private onSelectListener listener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Row height in pixels: at density 2 it is 80px, so the measured height of five rows is
		// 400px.
		itemHeight = 40 * density;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> data) {
		// Null becomes an empty list. The selection is reset but the listener is not called.
		this.data = data == null ? new ArrayList<String>() : data;
		selected = 0;
		offset = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
		notifySelected();
	}

	private void notifySelected() {
		// Nothing is reported for an empty list.
		if (listener != null && selected < data.size()) {
			listener.onSelect(data.get(selected));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = (int) (itemHeight * (SHOWN_EACH_SIDE * 2 + 1));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(h, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				offset += event.getY() - lastY;
				// 向下拖动显示前面的项
				int target = selected - Math.round(offset / itemHeight);
				// With 80px rows, a release 130px below the press gives round(1.625) = 2, so
				// selected 5 becomes 3. The result is clamped to the list, and for an empty list
				// both clamps end at 0.
				target = Math.max(0, Math.min(data.size() - 1, target));
				offset = 0;
				boolean changed = target != selected;
				selected = Math.max(0, target);
				invalidate();
				if (changed) {
					notifySelected();
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f + offset;
		float maxSize = itemHeight * 0.5f;
		for (int i = 0; i < data.size(); i++) {
			float y = centerY + (i - selected) * itemHeight;
			// d is this row's distance from the view's vertical centre, counted in rows; rows more
			// than 2.5 away are not drawn.
			float d = Math.abs(y - getHeight() / 2f) / itemHeight;
			if (d > SHOWN_EACH_SIDE + 0.5f) {
				continue;
			}
			// Text size falls from half a row at the centre to 0.6 of that at 1.5 rows or more.
			// Alpha falls from 255 to 178 at one row and to 102 at two. Only rows within half a
			// row of the centre are drawn blue.
			float scale = 1 - 0.4f * Math.min(d, 1.5f) / 1.5f;
			paint.setTextSize(maxSize * scale);
			paint.setColor(d < 0.5f ? 0xFF1E88E5 : 0xFF777777);
			paint.setAlpha((int) (255 * (1 - 0.6f * Math.min(d, SHOWN_EACH_SIDE) / SHOWN_EACH_SIDE)));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Subtracting the average of ascent and descent puts the middle of the text on y.
			canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}
}
