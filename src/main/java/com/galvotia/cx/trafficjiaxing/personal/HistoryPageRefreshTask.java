/*
 * Runnable that calls the listener's PersonalHistory.loadTransfers. It is started on a new thread
 * when pager page 0 settles.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class HistoryPageRefreshTask implements Runnable {
	final HistoryPageChangeListener pageListener;
	
	HistoryPageRefreshTask(HistoryPageChangeListener pageListener) {
		this.pageListener = pageListener;
	}
	
	@Override
	public void run() {
		pageListener.history.loadTransfers();
	}

}
