/*
 * Opens BMapRoutePlan with the app's stored start coordinates and the coordinates of the point
 * last tapped in BMapActivity, then plays the left-slide transition.
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.common.AppState;

/**
 * Plans a walking route from the current position to the selected point.
 */
class RouteClickListener implements View.OnClickListener {

	final BMapActivity activity;

	RouteClickListener(BMapActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, BMapRoutePlan.class);
		intent.putExtra("startLon", AppState.startLongitude);
		intent.putExtra("startLat", AppState.startLatitude);
		// selectedIndex is set by PointOverlay.onTap, so the end point is whichever marker was
		// tapped last. The longitudes and latitudes lists must share that index order.
		intent.putExtra("endLon", BMapActivity.longitudes.get(BMapActivity.selectedIndex));
		intent.putExtra("endLat", BMapActivity.latitudes.get(BMapActivity.selectedIndex));
		intent.putExtra("id", 4);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
