package com.galvotia.cx.trafficjiaxing.bus;

import android.widget.TextView;

/**
 * Caches the four text views of one arrival row.
 */
class RowViewHolder {
    final StationRowAdapter adapter;
    public TextView[] textViews;

    RowViewHolder(StationRowAdapter paramStationRowAdapter) {
        this.adapter = paramStationRowAdapter;
        this.textViews = new TextView[4];
    }
}
