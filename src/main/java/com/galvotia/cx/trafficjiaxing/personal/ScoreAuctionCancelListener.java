/*
 * Dialog click listener that keeps a PersonalScoreAuction reference but takes no action on any
 * click.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.DialogInterface;

class ScoreAuctionCancelListener implements DialogInterface.OnClickListener {
	final PersonalScoreAuction auction;
	
	ScoreAuctionCancelListener(PersonalScoreAuction auction) {
		this.auction = auction;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
