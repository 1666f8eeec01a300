/*
 * Runnable that only calls owner.loadTransfers() to reload the history screen's transfer list.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class HistoryRefreshTask implements Runnable {

    final PersonalHistory owner;

    HistoryRefreshTask(PersonalHistory personalhistory) {
        owner = personalhistory;
    }

    public void run() {
        owner.loadTransfers();
    }
}
