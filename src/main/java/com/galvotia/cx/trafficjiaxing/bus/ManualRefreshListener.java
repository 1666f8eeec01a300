package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

class ManualRefreshListener implements View.OnClickListener {
    final BusStationDetail detail;

    ManualRefreshListener(BusStationDetail paramBusStationDetail) {
        this.detail = paramBusStationDetail;
    }

    /**
     * The refresh animation starts and the active flag is set before the worker thread runs the
     * fetch.
     */
    public void onClick(View paramView) {
        this.detail.startRefreshAnimation();
        this.detail.active = true;
        try {
            // A failure to start the thread is ignored, leaving the animation running.
            new Thread(new ManualRefreshTask(this)).start();
            return;
        } catch (Exception localException) {
        }
    }
}
