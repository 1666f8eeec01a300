/*
 * Runnable that calls loadTransfers on its PersonalHistory, on whichever thread runs it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class PersonalHistoryRefreshTask implements Runnable {
	final PersonalHistory history;
	
	PersonalHistoryRefreshTask(PersonalHistory history) {
		this.history = history;
	}
	
	@Override
	public void run() {
		history.loadTransfers();
	}

}
