// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the my-location layer is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode { NORMAL }

	public final BitmapDescriptor customMarker;

	/**
	 * The mode and enableDirection are ignored here; in the SDK, enableDirection turns the
	 * my-location icon by the direction in MyLocationData.
	 */
	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.customMarker = customMarker;
	}
}
