/*
 * Forwards any click on its view to the station detail screen's handleDetailAction, passing
 * nothing about the view.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

class DetailActionListener implements View.OnClickListener {
    final BusStationDetail detail;

    DetailActionListener(BusStationDetail detail) {
        this.detail = detail;
    }

    public void onClick(View view) {
        this.detail.handleDetailAction();
    }
}
