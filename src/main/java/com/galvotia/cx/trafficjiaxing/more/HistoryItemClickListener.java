/*
 * Item click listener for a list, created with the PushNoticeHistory screen it serves; a click on
 * a row currently triggers no action.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener{

	final PushNoticeHistory history;
	
	HistoryItemClickListener(PushNoticeHistory history){
		this.history = history;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
}
