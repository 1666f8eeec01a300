package com.galvotia.cx.trafficjiaxing;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the blocking loading dialog open: the back key is consumed.
 */
class BlockingKeyListener implements DialogInterface.OnKeyListener {

	final QueryActivity activity;

	BlockingKeyListener(QueryActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes back, so the dialog stays open; other keys pass through.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
