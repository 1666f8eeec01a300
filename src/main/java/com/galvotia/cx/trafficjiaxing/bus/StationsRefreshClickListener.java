/*
 * Manual refresh of the line screen, allowed only when canRefresh is set. Running tasks are
 * cancelled, station highlights are cleared, updates restart, and an ActivityLoadThread is started
 * for the screen.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.ActivityLoadThread;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class StationsRefreshClickListener implements View.OnClickListener {
	
	final BusLineStations stations;
	
	StationsRefreshClickListener(BusLineStations stations) {
		this.stations = stations;
	}
	
	@Override
	public void onClick(View arg0) {
		if(stations.canRefresh) {
			stations.cancelRunningTasks();
			CommonUtils.showToast(stations, "刷新中...");
			stations.clearStationHighlights();
			stations.startUpdate();
			new ActivityLoadThread(stations).start();
		}		
	}
	
}
