/*
 * Opens route planning from a station list row. The clicked view's tag gives the row position,
 * which picks the destination from station.bikeStations, while the start is the station's
 * stationLon and stationLat. The intent also carries id 4, and the screen opens with a
 * scale-and-slide transition.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.data.Bikes;

class RoutePlanClickListener implements View.OnClickListener {
	final BikeStation station;

	RoutePlanClickListener(BikeStation station) {
		this.station = station;
	}

	@Override
	public void onClick(View view) {
		// The row view must carry an Integer tag; a null tag fails when it is unboxed.
		int position = (Integer) view.getTag();
		System.out.println("Order:" + position);

		Intent intent = new Intent(station, BMapRoutePlan.class);
		intent.putExtra("startLon", station.stationLon);
		intent.putExtra("startLat", station.stationLat);
		intent.putExtra("endLon",
				((Bikes) station.bikeStations.get(position)).getLongitude());
		intent.putExtra("endLat",
				((Bikes) station.bikeStations.get(position)).getLatitude());
		intent.putExtra("id", 4);
		station.startActivity(intent);
		station.overridePendingTransition(R.anim.animate_scale_enter,
				R.anim.animate_enter_right_out);
	}
}
