/*
 * Dialog list handler. Choice 0 calls PersonalHistory.deleteSecondStation with the position given
 * at construction, choice 1 passes -2 instead, and any other choice does nothing.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.DialogInterface;

class PersonalHistoryClearClickListener implements DialogInterface.OnClickListener {
	final PersonalHistory history;
	private final int position;

	PersonalHistoryClearClickListener(PersonalHistory history, int position) {
		this.history = history;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			history.deleteSecondStation(position);
			break;
		case 1:
			history.deleteSecondStation(-2);
			break;
		default:
			break;
		}
	}

}
