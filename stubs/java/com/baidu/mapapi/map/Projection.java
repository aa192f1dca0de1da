// Stand-in for the Baidu map SDK's Projection: maps positions to view pixels around the camera
// target, at a fixed scale of PIXELS_PER_DEGREE (about 5.6 m a pixel north-south).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	static final double PIXELS_PER_DEGREE = 20000;
	private final LatLng target;
	private final int width, height;

	Projection(LatLng target, int width, int height) {
		this.target = target;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng ll) {
		return new Point((int) Math.round(width / 2.0 + (ll.longitude - target.longitude) * PIXELS_PER_DEGREE),
				(int) Math.round(height / 2.0 - (ll.latitude - target.latitude) * PIXELS_PER_DEGREE));
	}
}
