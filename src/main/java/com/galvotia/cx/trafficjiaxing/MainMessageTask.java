/*
 * Runnable that passes the stored message to MainActivity.loadQrStation on whichever thread runs
 * it.
 */
package com.galvotia.cx.trafficjiaxing;

class MainMessageTask implements Runnable {

	private final String message;
	final MainActivity activity;
	
	MainMessageTask(MainActivity activity, final String message) {
		
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		
	   activity.loadQrStation(message);
	}
}
