/*
 * Opens BMapRoutePlan from the user's current position in BusStation to the bike station of the
 * tapped row.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;

class BusStationRouteClickListener implements View.OnClickListener {

	final BusStation station;

	BusStationRouteClickListener(BusStation busStation) {
		station = busStation;
	}

	@Override
	public void onClick(View view) {
		// The tag is the row index into bikeList's lon and lat lists; id 4 goes to BMapRoutePlan
		// as given.
		int tag = (Integer) view.getTag();
		Intent intent = new Intent(station, BMapRoutePlan.class);
		intent.putExtra("startLon", station.longitude);
		intent.putExtra("startLat", station.latitude);
		intent.putExtra("endLon", station.bikeList.lon.get(tag));
		intent.putExtra("endLat", station.bikeList.lat.get(tag));
		intent.putExtra("id", 4);
		station.startActivity(intent);
		station.overridePendingTransition(2130968585,
				2130968586);
	}

}
