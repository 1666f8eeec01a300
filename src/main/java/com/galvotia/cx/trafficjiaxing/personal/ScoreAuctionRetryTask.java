/*
 * Runnable that calls auction.loadMaxPoint(2, currentPoint parsed as an Integer). A non-numeric
 * currentPoint throws NumberFormatException.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class ScoreAuctionRetryTask implements Runnable {
	final PersonalScoreAuction auction;
	
	ScoreAuctionRetryTask(PersonalScoreAuction auction) {
		this.auction = auction;
	}
	
	@Override
	public void run() {
		auction.loadMaxPoint(2, Integer.valueOf(auction.currentPoint));
	}

}
