package com.galvotia.cx.trafficjiaxing;

import android.view.View;

/**
 * A click on the map popup view hides the popup.
 */
class PopupViewClickListener implements View.OnClickListener {

	final BMapActivity activity;

	PopupViewClickListener(BMapActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// Only hides the popup; the bottom panel and selectedIndex stay as set.
		activity.popupOverlay.hidePop();
	}
}
