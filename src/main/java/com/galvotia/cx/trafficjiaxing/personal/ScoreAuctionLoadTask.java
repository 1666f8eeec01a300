/*
 * Runnable that calls postScore on its PersonalScoreAuction, on whichever thread runs it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class ScoreAuctionLoadTask implements Runnable {
	final PersonalScoreAuction auction;
	
	ScoreAuctionLoadTask(PersonalScoreAuction auction) {
		this.auction = auction;
	}
	
	@Override
	public void run() {
		auction.postScore();
	}

}
