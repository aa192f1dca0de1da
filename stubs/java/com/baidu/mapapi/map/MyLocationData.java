// Stand-in for the Baidu map SDK's MyLocationData: the my-location dot's position (accuracy and
// direction are taken and not drawn).
package com.baidu.mapapi.map;

public class MyLocationData {
	public final double latitude;
	public final double longitude;

	MyLocationData(Builder b) {
		latitude = b.latitude;
		longitude = b.longitude;
	}

	public static class Builder {
		private double latitude, longitude;

		public Builder latitude(double v) {
			latitude = v;
			return this;
		}

		public Builder longitude(double v) {
			longitude = v;
			return this;
		}

		public Builder accuracy(float v) {
			return this;
		}

		public Builder direction(float v) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
