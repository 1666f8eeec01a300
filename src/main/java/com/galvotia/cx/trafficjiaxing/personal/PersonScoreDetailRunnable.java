/*
 * Runnable whose only job is to make the score detail screen fetch its earn log.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class PersonScoreDetailRunnable implements Runnable {
	final PersonScoreDetail detail;

	PersonScoreDetailRunnable(PersonScoreDetail scoreDetail) {
		detail = scoreDetail;
	}

	public void run() {
		detail.fetchEarnLog();
	}
}
