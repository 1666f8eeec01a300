/*
 * On its own thread, calls fetchParkingCounts and posts message 112 only when the fetch returns
 * true, a handler exists and autoRefresh is on.
 */
package com.galvotia.cx.trafficjiaxing.bike;

class StationCheckThread extends Thread {
	final BikeStation station;

	StationCheckThread(BikeStation station) {
		this.station = station;
	}
	
	@Override
	public void run() {
		Boolean parkingPlaces = Boolean.valueOf(station.fetchParkingCounts());
		
		if(parkingPlaces.booleanValue()) {
			if(station.handler != null && station.autoRefresh) {
				station.handler.sendEmptyMessage(112);
			}
		}
	}
}
