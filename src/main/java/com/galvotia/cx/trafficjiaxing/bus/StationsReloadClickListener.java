/*
 * Despite its name, a click only opens the line screen's popup menu through showPopupMenu.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

class StationsReloadClickListener implements View.OnClickListener {
	
	final BusLineStations stations;
	
	StationsReloadClickListener(BusLineStations stations) {
		this.stations = stations;
	}
	
	@Override
	public void onClick(View v) {
		stations.showPopupMenu();
	}
	
}
