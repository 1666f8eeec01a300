package com.galvotia.cx.trafficjiaxing;

import android.view.View;

/**
 * Map title bar right button: runs the screen's title hook.
 */
class TitleMapRightButtonListener implements View.OnClickListener {

	final TitleMapActivity activity;

	TitleMapRightButtonListener(TitleMapActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// The map screen decides in onTitleHook what the right button does.
		activity.onTitleHook();
	}
}
