package com.galvotia.cx.trafficjiaxing.personal;

class PushInfoRunnable implements Runnable {
	final PersonalView page;

	PushInfoRunnable(PersonalView personalview) {
		page = personalview;
	}

	/**
	 * Worker body for the push-history request started from the push button.
	 */
	public void run() {
		page.getUserPushInfo();
	}
}
