/*
 * On a click, starts the refresh animation, marks the detail screen active, then runs
 * fetchArriveList on a new thread through ManualRefreshTask.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

class ManualRefreshListener implements View.OnClickListener {
    final BusStationDetail detail;

    ManualRefreshListener(BusStationDetail detail) {
        this.detail = detail;
    }

    public void onClick(View view) {
        this.detail.startRefreshAnimation();
        this.detail.active = true;
        try {
            new Thread(new ManualRefreshTask(this)).start();
            return;
        } catch (Exception e) {
        }
    }
}
