/*
 * Runnable that calls loadStations(1) on its PersonalHistory, on whichever thread runs it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class PersonalHistoryLoadTypeOneTask implements Runnable {
	final PersonalHistory history;
	
	PersonalHistoryLoadTypeOneTask(PersonalHistory history) {
		this.history = history;
	}
	
	@Override
	public void run() {
		history.loadStations(1);
	}

}
