package com.galvotia.cx.trafficjiaxing;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the map screen's loading dialog stops its load and closes the dialog.
 */
class MapKeyListener implements DialogInterface.OnKeyListener {

	final QueryMapActivity activity;

	MapKeyListener(QueryMapActivity activity) {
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
