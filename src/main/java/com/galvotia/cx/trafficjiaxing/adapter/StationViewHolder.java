/*
 * Holds the four text views and the row layout of one station row, filled in by
 * StationListAdapter.getView.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class StationViewHolder {
	final StationListAdapter owner;
	public TextView[] textViews;
	public RelativeLayout rowLayout;

	StationViewHolder(StationListAdapter owner) {
		this.owner = owner;
		this.textViews = new TextView[4];
	}
}
