/*
 * Task that calls fetchArriveList on the detail screen held by its click listener.
 */
package com.galvotia.cx.trafficjiaxing.bus;

class ManualRefreshTask implements Runnable {
    final ManualRefreshListener listener;

    ManualRefreshTask(ManualRefreshListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.detail.fetchArriveList();
    }
}
