/*
 * Handles a manual refresh tap in BusStation1.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.MapLoadThread;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class BusStation1RefreshClickListener implements View.OnClickListener {

	final BusStation1 station;

	BusStation1RefreshClickListener(BusStation1 busStation1) {
		station = busStation1;
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored while canRefresh is false. Otherwise lockRefresh is called first,
		// followed by a toast, startRefresh and a new MapLoadThread on the station.
		if (station.canRefresh) {
			station.lockRefresh();
			CommonUtils.showToast(station, "刷新中...");

			station.startRefresh();
			new MapLoadThread(station).start();
		}
	}

}
