/*
 * Runs BusStation.fetchNearbyBikes on its own thread instead of the caller's.
 */
package com.galvotia.cx.trafficjiaxing.bus;

class BusStationRefreshThread extends Thread {

	final BusStation station;

	BusStationRefreshThread(BusStation busStation) {
		station = busStation;
	}

	@Override
	public void run() {
		station.fetchNearbyBikes();
	}

}
