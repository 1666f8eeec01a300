package com.galvotia.cx.trafficjiaxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Keeps the last message code of a page's worker in {@link #what} and lets the page refresh its
 * views on the main thread, after closing its loading dialog.
 */
public class BikeMessageHandler extends Handler {

	/** the last msg.what */
	public int what;

	final Activity activity;

	final BaseLoadingView view;

	public BikeMessageHandler(Activity activity, BaseLoadingView view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Stored before the callbacks so onLoadStatus can read which result arrived.
		what = msg.what;
		// The dialog closes for every message code, success or not.
		view.dismissLoading();
		view.onLoadStatus();
	}
}
