package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press on a transfer favorite opens its menu, keyed by transferData.Id at the row position.
 */
class PersonalHistoryTransferFavoriteLongClick implements AdapterView.OnItemLongClickListener {
	final PersonalHistory history;
	
	PersonalHistoryTransferFavoriteLongClick(PersonalHistory history) {
		this.history = history;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		history.showStationMenu(history.transferData.Id.get(arg2));
		// Returning true consumes the event, so no click follows the long press.
		return true;
	}

}
