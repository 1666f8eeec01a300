/*
 * Runnable that calls the listener's PersonalHistory.loadStations(2). It is started on a new
 * thread when pager page 3 settles.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class HistoryPageBikeLoadTask implements Runnable {
	final HistoryPageChangeListener pageListener;
	
	HistoryPageBikeLoadTask(HistoryPageChangeListener pageListener) {
		this.pageListener = pageListener;
	}
	
	@Override
	public void run() {
		pageListener.history.loadStations(2);
	}

}
