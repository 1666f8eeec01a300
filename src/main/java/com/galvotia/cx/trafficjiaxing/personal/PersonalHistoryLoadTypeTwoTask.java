/*
 * Runnable that calls loadStations(2) on its PersonalHistory, on whichever thread runs it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class PersonalHistoryLoadTypeTwoTask implements Runnable {
	final PersonalHistory history;
	
	PersonalHistoryLoadTypeTwoTask(PersonalHistory history) {
		this.history = history;
	}
	
	@Override
	public void run() {
		history.loadStations(2);
	}

}
