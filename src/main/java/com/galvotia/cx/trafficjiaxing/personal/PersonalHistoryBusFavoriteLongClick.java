package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press on a line favorite opens its menu, keyed by the stored Id.
 */
class PersonalHistoryBusFavoriteLongClick implements AdapterView.OnItemLongClickListener {
	final PersonalHistory history;
	
	PersonalHistoryBusFavoriteLongClick(PersonalHistory history) {
		this.history = history;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The row position must index lineData.Id, so the list and the data must stay in the same
		// order.
		history.showLineMenu(history.lineData.Id.get(arg2));
		
		// Returning true consumes the event, so no click follows the long press.
		return true;
	}

}
