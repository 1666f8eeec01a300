/*
 * Manual refresh of the station board, allowed only when canRefresh is set. Any pending refresh is
 * cancelled, a toast shows progress, refresh starts again, and a MapLoadThread is started for the
 * station screen.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.MapLoadThread;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class LineToStationRefreshClickListener implements View.OnClickListener {

	final BusLineToStation station;
	
	LineToStationRefreshClickListener(BusLineToStation station) {
		this.station = station;
	}
	
	@Override
	public void onClick(View v) {
		if(station.canRefresh) {
			station.cancelPendingRefresh();
			CommonUtils.showToast(station, "刷新中...");
			station.startRefresh();
			new MapLoadThread(station).start();
		}
	}
	
}
