/*
 * Runnable that calls auction.loadMaxPoint(1, postedPoint), on whichever thread runs it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class ScoreAuctionStartTask implements Runnable {
	final PersonalScoreAuction auction;

	ScoreAuctionStartTask(PersonalScoreAuction auction) {
		this.auction = auction;
	}
	
	@Override
	public void run() {
		auction.loadMaxPoint(1, auction.postedPoint);
	}
	
}
