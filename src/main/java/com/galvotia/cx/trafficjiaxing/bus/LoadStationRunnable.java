/*
 * Runnable that calls the station detail screen's fetchArriveList on whatever thread runs it.
 */
package com.galvotia.cx.trafficjiaxing.bus;

class LoadStationRunnable implements Runnable {
    final BusStationDetail detail;

    LoadStationRunnable(BusStationDetail detail) {
        this.detail = detail;
    }

    public void run() {
        this.detail.fetchArriveList();
    }
}
