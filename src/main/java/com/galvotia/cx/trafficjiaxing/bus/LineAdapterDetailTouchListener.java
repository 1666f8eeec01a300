/*
 * Consumes every touch on the row's lineDetail text, so neither that view's own handling nor the
 * row layout's click listener reacts to it.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.MotionEvent;
import android.view.View;

class LineAdapterDetailTouchListener implements View.OnTouchListener {

	final BusStation1LineAdapter adapter;

	LineAdapterDetailTouchListener(BusStation1LineAdapter lineAdapter) {
		adapter = lineAdapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}

}
