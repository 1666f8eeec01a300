/*
 * Runnable that only calls fetchArriveList on the station detail screen when run.
 */
package com.galvotia.cx.trafficjiaxing.bus;

class StationLoadTask implements Runnable {
    final BusStationDetail detail;

    StationLoadTask(BusStationDetail detail) {
        this.detail = detail;
    }

    public void run() {
        this.detail.fetchArriveList();
    }
}
