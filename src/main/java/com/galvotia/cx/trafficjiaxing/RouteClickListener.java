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
		// AppState's start fields are read crosswise, as everywhere else.
		intent.putExtra("startLon", AppState.startLatitude);
		intent.putExtra("startLat", AppState.startLongitude);
		intent.putExtra("endLon", BMapActivity.longitudes.get(BMapActivity.selectedIndex));
		intent.putExtra("endLat", BMapActivity.latitudes.get(BMapActivity.selectedIndex));
		intent.putExtra("id", 4);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
