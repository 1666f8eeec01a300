/*
 * Turns a tapped search result in BusSelectStart into the start point and opens the next screen.
 * The tapped position indexes the parallel name, lon and lat lists in station.results.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BusSelectStartItemClickListener implements AdapterView.OnItemClickListener {

	final BusSelectStart station;

	BusSelectStartItemClickListener(BusSelectStart busSelectStart) {
		station = busSelectStart;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println(position);
		String startName = station.results.name.get(position);
		double startLon = station.results.lon.get(position);
		double startLat = station.results.lat.get(position);
		Intent intent = new Intent();
		intent.putExtra("startName", startName);
		intent.putExtra("startLon", startLon);
		intent.putExtra("startLat", startLat);

		// A non-empty end address means the end must still be picked in BusSelectEnd. A null or
		// empty one means endName, endLon and endLat are already set, so routes open directly.
		if (station.endAddress != null && !station.endAddress.equals("")) {
			intent.putExtra("end", station.endAddress);
			intent.setClass(station, BusSelectEnd.class);
		} else {
			intent.putExtra("endName", station.endName);
			intent.putExtra("endLon", station.endLon);
			intent.putExtra("endLat", station.endLat);
			intent.setClass(station, BusTransferSchemes.class);
		}

		station.startActivity(intent);
		station.overridePendingTransition(2130968585,
				2130968586);
	}
}
