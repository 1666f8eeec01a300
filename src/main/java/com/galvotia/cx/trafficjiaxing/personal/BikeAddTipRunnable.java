/*
 * Runnable that calls modifyReminder on the PersonalBikeAddTip it was given, on whichever thread
 * runs it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class BikeAddTipRunnable implements Runnable {
	final PersonalBikeAddTip tip;

	BikeAddTipRunnable(PersonalBikeAddTip personalbikeaddtip) {
		tip = personalbikeaddtip;
	}

	public void run() {
		tip.modifyReminder();
	}
}
