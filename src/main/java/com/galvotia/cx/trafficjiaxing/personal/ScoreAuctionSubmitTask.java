/*
 * Runnable that calls auction.loadMaxPoint(2, currentPoint parsed as an Integer). A non-numeric
 * currentPoint throws NumberFormatException.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class ScoreAuctionSubmitTask implements Runnable {
	final PersonalScoreAuction auction;

	ScoreAuctionSubmitTask(PersonalScoreAuction auction) {
		this.auction = auction;
	}
	
	@Override
	public void run() {
		auction.loadMaxPoint(2, Integer.valueOf(auction.currentPoint));
	}
	
}
