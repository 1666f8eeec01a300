package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-pressing a history row opens its menu: add to favourites, delete it, or clear the history.
 */
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final BusActivity activity;
	
	HistoryItemLongClickListener(BusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.showTransferMenu(activity.transferHistoryItems.get(arg2));
		// Returning true consumes the event, so no click follows the long press.
		return true;
	}
	
}
