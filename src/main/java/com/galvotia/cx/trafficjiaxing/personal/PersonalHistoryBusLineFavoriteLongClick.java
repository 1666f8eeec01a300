package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press on a station favorite opens its menu, keyed by stationData.Id at the row position.
 */
class PersonalHistoryBusLineFavoriteLongClick implements AdapterView.OnItemLongClickListener {
	final PersonalHistory history;
	
	PersonalHistoryBusLineFavoriteLongClick(PersonalHistory history) {
		this.history = history;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		history.showTransferMenu(history.stationData.Id.get(arg2));
		// Returning true consumes the event, so no click follows the long press.
		return true;
	}

}
