/*
 * Holds one row's layout and a four-slot array of text views for the line list adapter.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.widget.RelativeLayout;
import android.widget.TextView;

class LineRowHolder {
    public RelativeLayout lineLayout;
    final BusStation1LineAdapter adapter;
    public TextView[] textViews;

    LineRowHolder(BusStation1LineAdapter adapter) {
        this.adapter = adapter;
        this.textViews = new TextView[4];
    }
}
