// Stand-in for the Baidu location SDK's BDLocation: one fix (bd09ll degrees, radius in metres). A
// failed fix has latitude and longitude 0.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;

	BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	/** No address is looked up with a fix. */
	public String getAddrStr() {
		return null;
	}
}
