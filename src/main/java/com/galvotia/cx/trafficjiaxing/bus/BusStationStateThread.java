/*
 * Refreshes bus arrivals for BusStation off the calling thread and reports 102 on success or 114
 * on failure. It does so only while the handler exists and bikeLoadRunning is true.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Looper;

class BusStationStateThread extends Thread {

	final BusStation station;

	BusStationStateThread(BusStation busStation) {
		station = busStation;
	}

	@Override
	public void run() {
		// A null result would throw when unboxed in the if.
		Boolean loadResult = station.refreshBusArrivals();
		if (loadResult) {
			if (station.handler != null && station.bikeLoadRunning) {
				Looper.prepare();
				station.handler.sendEmptyMessage(102);
			}
		} else {
			if (station.handler != null && station.bikeLoadRunning) {
				Looper.prepare();
				station.handler.sendEmptyMessage(114);
			}
		}
	}

}
