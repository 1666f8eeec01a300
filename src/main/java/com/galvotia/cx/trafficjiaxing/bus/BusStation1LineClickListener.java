/*
 * Opens BusLineStations for the tapped line in BusStation1. It passes the line's id as text, its
 * name, its direction and the current station name. The position must index
 * station.stationLines.getLineList().
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.data.LineList;

class BusStation1LineClickListener implements AdapterView.OnItemClickListener {

	final BusStation1 station;

	BusStation1LineClickListener(BusStation1 busStation1) {
		station = busStation1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("id",
				String.valueOf(((LineList) station.stationLines.getLineList().get(position))
						.getId()));
		intent.putExtra("name", ((LineList) station.stationLines.getLineList().get(position))
				.getName());
		// isUp is true only when getDirect returns 1; any other value gives false.
		intent.putExtra("isUp", ((LineList) station.stationLines.getLineList().get(position))
				.getDirect() == 1);
		intent.putExtra("StationName", station.stationName);
		intent.setClass(station, BusLineStations.class);
		station.startActivity(intent);
		station.overridePendingTransition(2130968585,
				2130968586);
	}
}
