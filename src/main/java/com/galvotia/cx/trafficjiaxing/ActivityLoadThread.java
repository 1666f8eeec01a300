package com.galvotia.cx.trafficjiaxing;

/**
 * Runs the screen's runLoad (its load work) off the main thread and prints any exception.
 */
public class ActivityLoadThread extends Thread {

	final QueryActivity activity;

	public ActivityLoadThread(QueryActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			// Any Exception from runLoad is printed and the thread ends; nothing else is done.
			activity.runLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
