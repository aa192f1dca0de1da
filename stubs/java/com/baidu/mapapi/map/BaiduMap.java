// Stand-in for the Baidu map SDK's BaiduMap: no tiles; it records what the app puts on the map
// (overlays, camera target, info window, my-location layer) for MapView to draw and for screens
// and tests to read, and the perform* methods play a user's taps and drags to the listeners.
// Camera moves made by the app (animateMapStatus) do not call OnMapStatusChangeListener; a drag does.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView view;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	// 百度地图的默认中心：天安门
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404));
	private InfoWindow infoWindow;
	private boolean myLocationEnabled;
	private MyLocationConfiguration locationConfiguration;
	private MyLocationData locationData;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/**
	 * The type is ignored here, unlike the SDK, which switches the base map between normal,
	 * satellite and blank.
	 */
	public void setMapType(int type) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerClickListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapClickListener = l;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
		statusChangeListener = l;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration c) {
		locationConfiguration = c;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return locationConfiguration;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		view.invalidate();
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay o = options.build();
		overlays.add(o);
		view.invalidate();
		return o;
	}

	/** Overlays in the order added (markers and polylines). */
	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/** Removes every overlay and the info window, as the SDK's clear() does. */
	public void clear() {
		overlays.clear();
		infoWindow = null;
		view.invalidate();
	}

	/**
	 * Only the update's target is used here, and the move is instant; the SDK animates the camera
	 * and also applies the zoom, rotation and overlook an update carries.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update.status.target != null) {
			status = new MapStatus(update.status.target);
		}
		view.invalidate();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void showInfoWindow(InfoWindow w) {
		infoWindow = w;
		view.invalidate();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.invalidate();
	}

	/** The info window shown, or null. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public Projection getProjection() {
		return new Projection(status.target, view.getWidth(), view.getHeight());
	}

	/** A tap on a marker of this map. */
	public boolean performMarkerClick(Marker m) {
		return markerClickListener != null && markerClickListener.onMarkerClick(m);
	}

	/** A tap on the info window shown. */
	public void performInfoWindowClick() {
		if (infoWindow != null && infoWindow.listener != null) {
			infoWindow.listener.onInfoWindowClick();
		}
	}

	/** A tap on the map away from markers. */
	public void performMapClick(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}

	/** A finger drag that leaves the camera centred on {@code to}. */
	public void performDrag(LatLng to) {
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(status);
		}
		status = new MapStatus(to);
		view.invalidate();
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChange(status);
			statusChangeListener.onMapStatusChangeFinish(status);
		}
	}
}
