/*
 * Runs BikeStation's nearby-station fetch on a separate thread and silently discards any exception
 * it throws.
 */
package com.galvotia.cx.trafficjiaxing.bike;

class BikeStationUpdateThread extends Thread {
	final BikeStation bikeStation;
	
	BikeStationUpdateThread(BikeStation blaBikeStation) {
		bikeStation = blaBikeStation;
	}

	@Override
	public void run() {
		try {
			bikeStation.fetchNearbyStations();
		} catch (final Exception ex) {
		}
	}
	
}
