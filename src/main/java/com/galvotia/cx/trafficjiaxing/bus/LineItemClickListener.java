/*
 * Opens the station list of a line chosen from the lines passing a station. It passes the line id
 * as text, the line's name and direction, and the station name.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.data.LineList;

class LineItemClickListener implements AdapterView.OnItemClickListener {
	
	final BusLineToStation station;
	
	LineItemClickListener(BusLineToStation station) {
		this.station = station;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		// The tapped position indexes getLineList, so the adapter must show that list in the same
		// order.
		intent.putExtra("id", 
				String.valueOf(((LineList) station.stationLines.getLineList().get(arg2)).getId()));
		intent.putExtra("name", 
				((LineList) station.stationLines.getLineList().get(arg2)).getName());
		// getDirect of 1 means up; any other value, such as 2, opens the down direction.
		boolean direction = ((LineList) station.stationLines.getLineList()
				.get(arg2)).getDirect() == 1 ? true : false;
		intent.putExtra("isUp", direction);
		intent.putExtra("StationName", station.stationName);
		intent.setClass(station, BusLineStations.class);
		station.startActivity(intent);
		station.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
}
