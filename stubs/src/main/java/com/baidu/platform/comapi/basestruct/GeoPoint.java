// Stand-in for the Baidu map SDK's GeoPoint (com.baidu.platform.comapi.basestruct): a point in
// millionths of a degree. No range check: the app passes longitude first in places, on purpose.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	@Override
	public String toString() {
		return "GeoPoint: Latitude: " + latitudeE6 + ", Longitude: " + longitudeE6;
	}
}
