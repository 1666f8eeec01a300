/*
 * Runs one load for BusStation1 and, in automatic mode, queues message 101 after refreshInterval
 * milliseconds.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Looper;

class BusStation1RefreshThread extends Thread {

	final BusStation1 station;

	BusStation1RefreshThread(BusStation1 busStation1) {
		station = busStation1;
	}

	@Override
	public void run() {
		// Nothing runs unless refreshing is set. In manual mode (1) the load is followed by
		// clearing listShown; in automatic mode (0) it is followed by the delayed message.
		if (station.switchState == 1 && station.refreshing) {
			station.runLoad();
			station.listShown = false;
		} else if (station.switchState == 0 && station.refreshing) {
			station.runLoad();
			Looper.prepare();
			station.handler
					.sendEmptyMessageDelayed(101, station.refreshInterval);
		}
	}

}
