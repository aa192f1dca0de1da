// Stand-in for the Baidu map SDK's BitmapDescriptor: remembers the drawable resource or the view
// an icon was made from, so a screen or test can tell the icons apart.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
	private final int resourceId;
	private final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	public int getResourceId() {
		return resourceId;
	}

	public View getView() {
		return view;
	}
}
