package com.galvotia.cx.trafficjiaxing;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the non-blocking loading dialog stops the screen's load and closes the dialog.
 */
class CancelKeyListener implements DialogInterface.OnKeyListener {

	final QueryActivity activity;

	CancelKeyListener(QueryActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Stop the load before closing the dialog. True marks back as handled; other keys fall
			// through.
			activity.stopRunning();
			activity.dismissProgressDialog();
			return true;
		}
		return false;
	}
}
