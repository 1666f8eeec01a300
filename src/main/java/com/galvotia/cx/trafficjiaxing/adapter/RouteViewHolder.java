/*
 * Caches one route row's views: a text view for each column but the last, plus the last column's
 * action view.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 路线规划气泡列表缓存项
 * 
 */
public final class RouteViewHolder {
	RouteAdapter owner;
	public TextView[] textViews;
	public View actionView;

	public RouteViewHolder(RouteAdapter owner) {
		super();
		this.owner = owner;
		this.textViews = new TextView[owner.columnCount - 1];
		actionView = null;
	}
}
