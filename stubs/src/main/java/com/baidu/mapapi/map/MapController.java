// Stand-in for the Baidu map SDK's MapController: sets the centre and zoom of its MapView (moves at
// once, no animation).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint center) {
		mapView.center = center;
		mapView.refresh();
	}

	public void animateTo(GeoPoint center) {
		setCenter(center);
	}

	public float setZoom(float zoom) {
		mapView.zoom = zoom;
		mapView.refresh();
		return zoom;
	}
}
