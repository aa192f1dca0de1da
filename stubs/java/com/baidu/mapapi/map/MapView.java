// Stand-in for the Baidu map SDK's MapView: a plain View owning one BaiduMap. It draws no tiles,
// only what the BaiduMap records: polylines, marker icons, the my-location dot, the info window.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (SDKInitializer.getContext() == null) {
			throw new IllegalStateException("SDKInitializer.initialize(context) must be called before MapView is created");
		}
		setBackgroundColor(0xFFEDE8DC);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		// 替身不画缩放按钮
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Does nothing here, as onResume and onPause do nothing; the SDK's MapView pauses, resumes and
	 * releases its map rendering in these calls.
	 */
	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Projection p = map.getProjection();
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Polyline) {
				Polyline l = (Polyline) o;
				paint.setColor(l.getColor());
				paint.setStrokeWidth(l.getWidth());
				List<LatLng> pts = l.getPoints();
				for (int i = 1; i < pts.size(); i++) {
					Point a = p.toScreenLocation(pts.get(i - 1)), b = p.toScreenLocation(pts.get(i));
					canvas.drawLine(a.x, a.y, b.x, b.y, paint);
				}
			}
		}
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Marker) {
				Marker m = (Marker) o;
				drawIcon(canvas, m.getIcon(), p.toScreenLocation(m.getPosition()), 0);
			}
		}
		MyLocationData d = map.getLocationData();
		if (map.isMyLocationEnabled() && d != null) {
			Point c = p.toScreenLocation(new LatLng(d.latitude, d.longitude));
			MyLocationConfiguration conf = map.getLocationConfigeration();
			if (conf != null && conf.customMarker != null) {
				drawIcon(canvas, conf.customMarker, c, 0);
			} else {
				paint.setColor(Color.BLUE);
				canvas.drawCircle(c.x, c.y, 12, paint);
			}
		}
		InfoWindow w = map.getInfoWindow();
		if (w != null && w.position != null) {
			drawIcon(canvas, w.bitmap, p.toScreenLocation(w.position), w.yOffset);
		}
	}

	private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point at, int yOffset) {
		if (icon == null) {
			return;
		}
		View v = icon.getView();
		if (v != null) {
			v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			canvas.save();
			canvas.translate(at.x - v.getMeasuredWidth() / 2f, at.y + yOffset - v.getMeasuredHeight());
			v.draw(canvas);
			canvas.restore();
			return;
		}
		Drawable dr = null;
		try {
			dr = getContext().getResources().getDrawable(icon.getResourceId(), null);
		} catch (RuntimeException e) {
			// 资源缺失时画一个圆点
		}
		int w = dr == null ? 0 : Math.max(dr.getIntrinsicWidth(), 16);
		int h = dr == null ? 0 : Math.max(dr.getIntrinsicHeight(), 16);
		if (dr != null) {
			dr.setBounds(at.x - w / 2, at.y + yOffset - h, at.x + w / 2, at.y + yOffset);
			dr.draw(canvas);
		} else {
			paint.setColor(Color.RED);
			canvas.drawCircle(at.x, at.y + yOffset, 10, paint);
		}
	}
}
