/*
 * Re-checks the bid on every change to the point input. The bid button is greyed and made
 * unclickable in three cases: the input is empty, the raise over postedPoint exceeds the remaining
 * points, or the bid does not top maxPoint. Otherwise the text becomes currentPoint, and the
 * button is enabled only while the auction is active.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.galvotia.cx.trafficjiaxing.R;

class ScoreInputWatcher implements TextWatcher {
	final PersonalScoreAuction auction;
	
	ScoreInputWatcher(PersonalScoreAuction auction) {
		this.auction = auction;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		String point = auction.pointInput.getText().toString();
		if ("".equals(point)) {
			auction.bidButton.setBackgroundResource(R.drawable.reg_button_gray);
			auction.bidButton.setClickable(false);
		} else if(Integer.valueOf(point) - auction.postedPoint > Integer.valueOf(auction.auctionInfo.getRemainPoint()).intValue()){
			auction.bidButton.setBackgroundResource(R.drawable.reg_button_gray);
			auction.bidButton.setClickable(false);
		} else if (Integer.valueOf(point) <=  Integer.valueOf(auction.maxPoint).intValue()) {
			auction.bidButton.setBackgroundResource(R.drawable.reg_button_gray);
			auction.bidButton.setClickable(false);
		} else {
			auction.currentPoint = point;
			if (auction.active) {
				auction.bidButton.setBackgroundResource(R.drawable.button_small);
				auction.bidButton.setClickable(true);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

}
