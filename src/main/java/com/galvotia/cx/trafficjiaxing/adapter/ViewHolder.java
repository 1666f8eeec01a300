/*
 * Caches one row's text views and its single clickable view, sized from the owning adapter's
 * column count minus one.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.view.View;
import android.widget.TextView;

public final class ViewHolder {
	public TextView[] textViews;
	public View clickableView;
	final RecordListAdapter owner;

	public ViewHolder(RecordListAdapter owner) {
		this.owner = owner;
		textViews = new TextView[owner.columnCount - 1];
		clickableView = null;
	}
}
