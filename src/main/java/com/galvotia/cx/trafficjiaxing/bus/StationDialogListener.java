/*
 * Acts on the option chosen for a station history entry, then reloads the activity's history so
 * the list matches the store.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.DialogInterface;

import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

/**
 * Handles the station history item menu: 0 adds it to favourites, 1 deletes it, 2 clears all
 * station history.
 */
class StationDialogListener implements DialogInterface.OnClickListener {
	private final String itemName;
	final BusActivity activity;

	StationDialogListener(BusActivity activity,String itemName) {
		this.activity=activity;
		this.itemName = itemName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opened for every choice, including 0, which only calls the activity, so closeAll below
		// always has a store to close.
		UserDataStore dataStore = new UserDataStore(BusActivity.appContext);
		switch (which) {
		case 0:
			activity.collectStation(itemName);
			break;
		case 1:
			dataStore.deleteStationRecord(itemName);
			break;
		case 2:
			dataStore.clearStationRecords();
			break;
		default:
			break;
		}
		dataStore.closeAll();
		// Runs for every choice, so deletions and clears appear at once.
		activity.loadHistory();
	}
}
