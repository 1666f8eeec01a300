/*
 * Touch listener that reports every touch as handled, so the view it is attached to keeps each
 * event.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final StationListAdapter owner;

	ConsumeTouchListener(StationListAdapter owner) {
		this.owner = owner;
	}

	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
