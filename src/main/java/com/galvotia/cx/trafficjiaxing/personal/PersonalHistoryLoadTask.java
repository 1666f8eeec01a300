/*
 * Runnable that calls loadLines on its PersonalHistory, on whichever thread runs it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class PersonalHistoryLoadTask implements Runnable {
	final PersonalHistory history;
	
	PersonalHistoryLoadTask(PersonalHistory history) {
		this.history = history;
	}
	
	@Override
	public void run() {
		history.loadLines();
	}

}
