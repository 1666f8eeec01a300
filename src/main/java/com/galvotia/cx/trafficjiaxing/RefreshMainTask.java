/*
 * Runnable that calls MainActivity.loginUser on whichever thread runs it.
 */
package com.galvotia.cx.trafficjiaxing;

class RefreshMainTask implements Runnable {
	
	final MainActivity activity;

	RefreshMainTask(MainActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
       activity.loginUser();		
	}
}
