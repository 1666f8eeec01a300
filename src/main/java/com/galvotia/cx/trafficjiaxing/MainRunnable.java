/*
 * Runnable that calls the activity's fetchBusDownReminders on whatever thread runs it.
 */
package com.galvotia.cx.trafficjiaxing;

class MainRunnable implements Runnable {
	public void run() {
		activity. fetchBusDownReminders();

	}
	
	final MainActivity activity;
	MainRunnable(MainActivity mainActivity) {
		super();
		this. activity = mainActivity;
	}
}
