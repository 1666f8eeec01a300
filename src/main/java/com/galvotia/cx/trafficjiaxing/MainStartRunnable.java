/*
 * Calls fetchBusDownReminders on the handler's activity; MainHandler starts it on a new thread for
 * message 104.
 */
package com.galvotia.cx.trafficjiaxing;

class MainStartRunnable implements Runnable {
	public void run() {
		handler. activity.fetchBusDownReminders();
	}
	
	
	final MainHandler handler;
	MainStartRunnable(MainHandler mainHandler) {
		super();
		this. handler = mainHandler;
	}
}
