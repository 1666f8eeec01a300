/*
 * Runs PersonalView.changeSequence, a network call, on the new thread that PersonalView starts it
 * on.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class ChangeSequenceRunnable implements Runnable {
	final PersonalView page;

	ChangeSequenceRunnable(PersonalView personalview) {
		page = personalview;
	}

	public void run() {
		page.changeSequence();
	}
}
