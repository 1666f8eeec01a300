/*
 * Keeps three text views of one list row together with the MapListAdapter it belongs to.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.widget.TextView;

/**
 * 公交站列表缓存项
 * 
 */
class InfoViewHolder {
	MapListAdapter owner;
	public TextView firstView, secondView, thirdView;

	InfoViewHolder(MapListAdapter owner) {
		super();
		this.owner = owner;
	}
}
