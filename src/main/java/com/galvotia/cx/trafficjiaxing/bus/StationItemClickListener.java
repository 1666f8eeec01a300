/*
 * Opens the station board for a station tapped in a line's station list; taps made before a line
 * is loaded are ignored.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;

class StationItemClickListener implements View.OnClickListener {
	
	final BusLineStations stations;
	
	StationItemClickListener(BusLineStations stations) {
		this.stations = stations;
	}
	
	@Override
	public void onClick(View view) {
		if(BusLineStations.currentLine != null) {
			Intent intent = new Intent();
			// Each station view's tag is its Integer index into the line's parallel lists of
			// names, ids, longitudes and latitudes, so those lists must stay aligned with the
			// views.
			intent.putExtra("name", 
					BusLineStations.currentLine.stationName.get((Integer) view.getTag()));
			intent.putExtra("id", 
					String.valueOf(BusLineStations.currentLine.stationId.get((Integer) view.getTag())));
			intent.putExtra("lon", 
					BusLineStations.currentLine.stationLon.get(((Integer) view.getTag())));
			intent.putExtra("lat", 
					BusLineStations.currentLine.stationLat.get((Integer) view.getTag()));
			intent.putExtra("info", "");
			intent.setClass(stations, BusLineToStation.class);
			stations.startActivity(intent);
			stations.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
}
