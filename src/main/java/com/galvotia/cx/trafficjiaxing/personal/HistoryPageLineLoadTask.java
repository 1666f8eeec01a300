/*
 * Runnable that calls the listener's PersonalHistory.loadLines. It is started on a new thread when
 * pager page 2 settles.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class HistoryPageLineLoadTask implements Runnable {
	final HistoryPageChangeListener pageListener;
	
	HistoryPageLineLoadTask(HistoryPageChangeListener pageListener) {
		this.pageListener = pageListener;
	}
	
	@Override
	public void run() {
		pageListener.history.loadLines();
	}

}
