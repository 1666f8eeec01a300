// Stand-in for the Baidu map SDK's TransitOverlay: the overlay showing a transit plan on a MapView;
// keeps the plan it is given (nothing is drawn).
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {
	private MKTransitRoutePlan plan;

	/**
	 * Both arguments are ignored; the real overlay draws on mapView.
	 */
	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}
}
