package com.galvotia.cx.trafficjiaxing;

import android.os.Handler;
import android.os.Message;

/**
 * Main screen UI messages: 100 shows the loading dialog while the first location fix is awaited
 * (LocationBroadcastReceiver dismisses it).
 */
class MainUiHandler extends Handler {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only code 100 is handled; other codes are dropped, and a null dialog is skipped.
		case 100:
			if (activity.progressDialog != null) {
				activity.progressDialog.show();
			}
			break;
		}
	}

	final MainActivity activity;

	MainUiHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}
}
