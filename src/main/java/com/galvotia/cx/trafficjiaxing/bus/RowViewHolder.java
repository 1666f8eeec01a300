/*
 * Holds the four text views of one row for StationRowAdapter, kept in the row view's tag.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.widget.TextView;

class RowViewHolder {
    final StationRowAdapter adapter;
    public TextView[] textViews;

    RowViewHolder(StationRowAdapter adapter) {
        this.adapter = adapter;
        this.textViews = new TextView[4];
    }
}
