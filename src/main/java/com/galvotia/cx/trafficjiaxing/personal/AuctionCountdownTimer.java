/*
 * Counts down for PersonalScoreAuction, writing hours, minutes and seconds into its fields and
 * text views on each tick, then on finish calling resumeCountDown or queryWinStatus depending on
 * the auction's active flag.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.CountDownTimer;

class AuctionCountdownTimer extends CountDownTimer {
	final PersonalScoreAuction auction;
	
	public AuctionCountdownTimer(PersonalScoreAuction auction, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.auction = auction;
	}

	@Override
	public void onFinish() {
		if (!auction.active) {
			auction.resumeCountDown();
		} else {
			auction.queryWinStatus();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// For example, 3,725,000 ms is 3725 whole seconds, which gives hours 1, minutes (3725 %
		// 3600) / 60 = 2 and seconds 5. The values are not zero-padded.
		auction.hours = String.valueOf(millisUntilFinished / 1000 / 3600);
		auction.minutes = String.valueOf((millisUntilFinished / 1000)
				% 3600 / 60);
		auction.seconds = String.valueOf((millisUntilFinished / 1000) % 60);
		auction.hourText.setText(auction.hours);
		auction.minuteText.setText(auction.minutes);
		auction.secondText.setText(auction.seconds);
	}
	
}
