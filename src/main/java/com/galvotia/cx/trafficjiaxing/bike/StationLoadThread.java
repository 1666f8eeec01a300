/*
 * Runs fetchNearbyStations on a new thread and drops any exception it throws.
 */
package com.galvotia.cx.trafficjiaxing.bike;

class StationLoadThread extends Thread {
	final BikeStation station;

	StationLoadThread(BikeStation station) {
		this.station = station;
	}

	@Override
	public void run() {
		
		try {
			station.fetchNearbyStations();

		} catch (Exception e) {
		}
	}
}
