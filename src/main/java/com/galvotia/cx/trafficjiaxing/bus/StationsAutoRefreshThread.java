/*
 * Runs one auto-refresh cycle for arrival info off the main thread. A successful load posts 102.
 * Whether the load succeeded or not, 101 is posted again after refreshInterval milliseconds, but
 * only while isUpdating holds and a handler exists.
 */
package com.galvotia.cx.trafficjiaxing.bus;

class StationsAutoRefreshThread extends Thread {
	
	final BusLineStations stations;
	
	StationsAutoRefreshThread(BusLineStations stations) {
		this.stations = stations;
	}
	
	@Override
	public void run() {
		stations.isLoaded = stations.loadArriveInfo();
		if(stations.isLoaded) {
			if(stations.handler != null && stations.isUpdating) {
				stations.handler.sendEmptyMessage(102);
			}
		} else {
			System.out.println("updata_false");
		}
		if(stations.handler != null && stations.isUpdating) {
			stations.handler.sendEmptyMessageDelayed(101, stations.refreshInterval);
		}
	}
	
}
