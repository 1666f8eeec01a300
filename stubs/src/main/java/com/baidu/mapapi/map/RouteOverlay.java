// Stand-in for the Baidu map SDK's RouteOverlay: the overlay showing a driving or walking route on a
// MapView; keeps the route it is given (nothing is drawn).
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	/**
	 * Both arguments are ignored; the real overlay draws on mapView.
	 */
	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}
