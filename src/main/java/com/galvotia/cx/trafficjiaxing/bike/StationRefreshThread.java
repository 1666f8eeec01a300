/*
 * Fetches nearby stations on its own thread; any exception from the fetch is caught and dropped.
 */
package com.galvotia.cx.trafficjiaxing.bike;

class StationRefreshThread extends Thread {
	final BikeStation station;
	
	StationRefreshThread(BikeStation station) {
		this.station = station;
	}
	
	@Override
	public void run() {
		try {
			station.fetchNearbyStations();
		}catch(Exception e) {
		}
		
	}
}
