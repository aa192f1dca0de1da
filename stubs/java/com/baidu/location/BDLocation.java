// Stand-in for the Baidu location SDK's BDLocation: one location fix (bd09ll degrees).
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private String city;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/** No compass here: always 0. */
	public float getDirection() {
		return 0;
	}

	/** The city name, or null when no address was asked for (LocationClientOption.setIsNeedAddress). */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
