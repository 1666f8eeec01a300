// Stand-in for the Baidu map SDK's Projection: a plain linear mapping between E6 points and view
// pixels around the map centre (a 256-pixel world at zoom 0, doubling per zoom level).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double e6PerPixel() {
		// Same scale on both axes; the real Baidu projection is Mercator.
		return 360e6 / (256 * Math.pow(2, mapView.zoom));
	}

	public GeoPoint fromPixels(int x, int y) {
		double k = e6PerPixel();
		GeoPoint c = mapView.center;
		return new GeoPoint((int) Math.round(c.getLatitudeE6() - (y - mapView.getHeight() / 2.0) * k),
				(int) Math.round(c.getLongitudeE6() + (x - mapView.getWidth() / 2.0) * k));
	}

	public Point toPixels(GeoPoint point, Point out) {
		double k = e6PerPixel();
		GeoPoint c = mapView.center;
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - c.getLongitudeE6()) / k);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - c.getLatitudeE6()) / k);
		return out;
	}
}
