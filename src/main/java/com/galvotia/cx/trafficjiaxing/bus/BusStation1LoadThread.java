/*
 * Runs BusStation1.fetchNearbyBikes on its own thread instead of the caller's.
 */
package com.galvotia.cx.trafficjiaxing.bus;

class BusStation1LoadThread extends Thread {

	final BusStation1 station;

	BusStation1LoadThread(BusStation1 busStation1) {
		station = busStation1;
	}

	@Override
	public void run() {
		station.fetchNearbyBikes();
	}
}
