/*
 * Dialog list handler. Choice 0 calls PersonalHistory.deleteStation with the position given at
 * construction, choice 1 passes -1 instead, and any other choice does nothing.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.DialogInterface;

class PersonalHistoryDeleteClickListener implements DialogInterface.OnClickListener {
	final PersonalHistory history;
	private final int position;
	
	PersonalHistoryDeleteClickListener(PersonalHistory history, int position) {
		this.history = history;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			history.deleteStation(position);
			break;
		case 1:
			history.deleteStation(-1);
			break;
		default:
			break;
		}
	}

}
