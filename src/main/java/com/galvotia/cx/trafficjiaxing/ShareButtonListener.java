package com.galvotia.cx.trafficjiaxing;

import android.view.View;

/**
 * Title bar right button: runs the screen's title hook.
 */
class ShareButtonListener implements View.OnClickListener {

	final TitleActivity activity;

	ShareButtonListener(TitleActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// What the right button does is left to each screen's onTitleHook.
		activity.onTitleHook();
	}
}
