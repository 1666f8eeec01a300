package com.galvotia.cx.trafficjiaxing;

import android.view.View;

/**
 * Title bar back button: closes the screen.
 */
class BackButtonListener implements View.OnClickListener {

	final TitleActivity activity;

	BackButtonListener(TitleActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// Any TitleActivity using this listener closes through finishWithAnimation.
		activity.finishWithAnimation();
	}
}
