package com.galvotia.cx.trafficjiaxing.bus;

import android.content.DialogInterface;

import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

/**
 * Handles the transfer history item menu: 0 adds it to favourites, 1 deletes it, 2 clears all
 * transfer history.
 */
class TransferDialogListener implements DialogInterface.OnClickListener {
	private final String itemName;
	final BusActivity activity;

	TransferDialogListener(BusActivity activity,String itemName) {
		this.activity=activity;
		this.itemName = itemName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserDataStore dataStore = new UserDataStore(BusActivity.appContext);
		switch (which) {
		case 0:
			activity.collectTransfer(itemName);
			break;
		case 1:
			dataStore.deleteTransferRecord(itemName);
			break;
		case 2:
			dataStore.clearTransferRecords();
			break;
		default:
			break;
		}
		// The store is closed and the history refreshed for every choice, including the favourite
		// choice and unknown ones.
		dataStore.closeAll();
		activity.loadHistory();
	}
}
