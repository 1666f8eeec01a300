/*
 * Thread that calls loadStations on the owner of its StationRefreshAction when started.
 */
package com.galvotia.cx.trafficjiaxing.bus;

class StationRefreshThread2 extends Thread {
    final StationRefreshAction action;

    StationRefreshThread2(StationRefreshAction action) {
        this.action = action;
    }

    public void run() {
        this.action.owner.loadStations();
    }
}
