package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class OpenStationDetailListener implements View.OnClickListener {
    final BusStation1LineAdapter adapter;
    private final HashMap stationInfo;

    OpenStationDetailListener(BusStation1LineAdapter paramBusStation1LineAdapter, HashMap paramHashMap) {
        this.adapter = paramBusStation1LineAdapter;
        this.stationInfo = paramHashMap;
    }

    /**
     * Every extra is built with string concatenation, so a missing map entry is sent as the text
     * "null" rather than omitted.
     */
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.putExtra("name", "" + this.stationInfo.get("textName"));
        // Produces "line(ends)" from the textLine and LineSE entries, e.g. "5(A-B)".
        localIntent.putExtra("LineInfo", this.stationInfo.get("textLine") + "(" + this.stationInfo.get("LineSE") + ")");
        localIntent.putExtra("stationId", "" + this.stationInfo.get("stationId"));
        localIntent.putExtra("LineId", "" + this.stationInfo.get("LineId"));
        localIntent.putExtra("Direct", "" + this.stationInfo.get("Direct"));
        localIntent.setClass(this.adapter.context, BusStationDetail.class);
        this.adapter.context.startActivity(localIntent);
        // The transition is applied on the adapter's station activity, which must be the one
        // launching the detail screen.
        this.adapter.station.overridePendingTransition(2130968585, 2130968586);
    }
}
