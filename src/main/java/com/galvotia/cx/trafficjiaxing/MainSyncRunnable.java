/*
 * Calls the activity's changeSequence; MainHandler starts it on a new thread when the saved
 * sequence differs.
 */
package com.galvotia.cx.trafficjiaxing;

class MainSyncRunnable implements Runnable {
	public void run() {
		handler. activity.changeSequence();
	}
	
	final MainHandler handler;
	MainSyncRunnable(MainHandler mainHandler) {
		super();
		this. handler = mainHandler;
	}
}
