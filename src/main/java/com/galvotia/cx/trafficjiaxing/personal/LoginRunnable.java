/*
 * Runs PersonalView.requestLogin, the silent login with saved credentials, on a worker thread.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class LoginRunnable implements Runnable {
	final PersonalView page;

	LoginRunnable(PersonalView personalview) {
		page = personalview;
	}

	public void run() {
		page.requestLogin();
	}
}
