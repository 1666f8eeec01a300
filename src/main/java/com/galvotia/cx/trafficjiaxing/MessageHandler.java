package com.galvotia.cx.trafficjiaxing;

import android.os.Handler;
import android.os.Message;

/**
 * Keeps the last message code of a QueryMapActivity's load thread in {@link #what} and calls the
 * map screen back on the main thread, after closing its progress dialog.
 */
public class MessageHandler extends Handler {

	/** the last msg.what */
	public int what;

	final QueryMapActivity activity;

	public MessageHandler(QueryMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Saved before onLoadStatus runs, so the map screen can branch on it.
		what = msg.what;
		// the screens leave their progress dialog to the handler
		activity.dismissProgressDialog();
		// Unlike StatusHandler, no onLoadFinish call follows.
		activity.onLoadStatus();
	}
}
