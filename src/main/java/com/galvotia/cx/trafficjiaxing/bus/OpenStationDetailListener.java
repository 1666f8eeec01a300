/*
 * Opens the station detail screen for one station entry, copying its name, station id, line id and
 * direction from the entry map into string extras.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class OpenStationDetailListener implements View.OnClickListener {
    final BusStation1LineAdapter adapter;
    private final HashMap stationInfo;

    OpenStationDetailListener(BusStation1LineAdapter adapter, HashMap stationInfo) {
        this.adapter = adapter;
        this.stationInfo = stationInfo;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        // Prefixing an empty string turns each value into text, a missing key becoming "null".
        intent.putExtra("name", "" + this.stationInfo.get("textName"));
        // LineInfo joins two keys, for example textLine "K1" and LineSE "A-B" give "K1(A-B)".
        intent.putExtra("LineInfo", this.stationInfo.get("textLine") + "(" + this.stationInfo.get("LineSE") + ")");
        intent.putExtra("stationId", "" + this.stationInfo.get("stationId"));
        intent.putExtra("LineId", "" + this.stationInfo.get("LineId"));
        intent.putExtra("Direct", "" + this.stationInfo.get("Direct"));
        intent.setClass(this.adapter.context, BusStationDetail.class);
        this.adapter.context.startActivity(intent);
        this.adapter.station.overridePendingTransition(2130968585, 2130968586);
    }
}
