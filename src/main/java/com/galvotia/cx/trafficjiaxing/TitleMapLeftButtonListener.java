package com.galvotia.cx.trafficjiaxing;

import android.view.View;

/**
 * Map title bar back button: closes the screen.
 */
class TitleMapLeftButtonListener implements View.OnClickListener {

	final TitleMapActivity activity;

	TitleMapLeftButtonListener(TitleMapActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// Closes through finishWithAnimation, same as BackButtonListener does.
		activity.finishWithAnimation();
	}
}
