/*
 * Dismisses a TypePopupWindow when a touch is released to the left of its list panel.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.view.MotionEvent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;

class PopupOutsideTouchListener implements View.OnTouchListener {
	
	final TypePopupWindow popup;

	PopupOutsideTouchListener(TypePopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View popupList = popup.contentView.findViewById(R.id.common_slip_popup);
		// The touch x is compared with the panel's left offset within its parent; with a left of
		// 120, a release at x 80 dismisses the popup.
		int left = popupList.getLeft();
		int x=(int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// a release left of the popup content closes the popup
			if(x<left){
				popup.dismiss();
			}
			break;
		default:
			break;
		}
		// Consumes every event so that the release reaches this listener.
		return true;
	}

}
