/*
 * Loads counts for BusStation off the calling thread and reports the result to its handler: 112 on
 * success, 113 on failure.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Looper;

class BusStationCheckThread extends Thread {

	final BusStation station;

	BusStationCheckThread(BusStation busStation) {
		station = busStation;
	}

	@Override
	public void run() {
		boolean loadResult = station.loadBikeCounts();
		if (loadResult) {
			// A message is sent only while the handler exists and busLoadRunning is still true, so
			// results that arrive after loading stops are dropped.
			if (station.handler != null && station.busLoadRunning) {
				Looper.prepare();
				station.handler.sendEmptyMessage(112);
			}
		} else {
			if (station.handler != null && station.busLoadRunning) {
				Looper.prepare();
				station.handler.sendEmptyMessage(113);
			}
		}
	}

}
