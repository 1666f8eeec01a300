package com.galvotia.cx.trafficjiaxing.bus;

class ManualRefreshTask implements Runnable {
    final ManualRefreshListener listener;

    ManualRefreshTask(ManualRefreshListener paramManualRefreshListener) {
        this.listener = paramManualRefreshListener;
    }

    /**
     * Fetches arrivals on the worker thread started by the listener.
     */
    public void run() {
        this.listener.detail.fetchArriveList();
    }
}
