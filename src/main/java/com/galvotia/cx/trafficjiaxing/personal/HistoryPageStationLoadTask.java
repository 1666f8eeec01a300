/*
 * Runnable that calls the listener's PersonalHistory.loadStations(1). It is started on a new
 * thread when pager page 1 settles.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class HistoryPageStationLoadTask implements Runnable {
	final HistoryPageChangeListener pageListener;
	
	HistoryPageStationLoadTask(HistoryPageChangeListener pageListener) {
		this.pageListener = pageListener;
	}
	
	@Override
	public void run() {
		pageListener.history.loadStations(1);
	}

}
