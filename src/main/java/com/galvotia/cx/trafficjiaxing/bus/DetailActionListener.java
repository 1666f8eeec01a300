package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

/**
 * Forwards clicks to the detail screen's action handler.
 */
class DetailActionListener implements View.OnClickListener {
    final BusStationDetail detail;

    DetailActionListener(BusStationDetail paramBusStationDetail) {
        this.detail = paramBusStationDetail;
    }

    public void onClick(View paramView) {
        this.detail.handleDetailAction();
    }
}
