/*
 * While refreshing is set, fetches arrival data and then posts message 60929 to the detail handler
 * after refreshInterval milliseconds; with the flag clear, nothing is fetched or scheduled.
 */
package com.galvotia.cx.trafficjiaxing.bus;

class PeriodicRefreshRunnable implements Runnable {
    final BusStationDetail detail;

    PeriodicRefreshRunnable(BusStationDetail detail) {
        this.detail = detail;
    }

    public void run() {
        if (this.detail.refreshing) {
            this.detail.fetchArriveList();
            // Schedules the next automatic refresh
            if (this.detail.handler != null) {
                this.detail.handler.sendEmptyMessageDelayed(60929, this.detail.refreshInterval);
            }
        }
    }
}
