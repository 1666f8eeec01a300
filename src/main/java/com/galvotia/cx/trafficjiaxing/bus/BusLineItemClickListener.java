/*
 * Opens the station list for a tapped bus line. Rows whose start and end station ids are both -1
 * do nothing. Any other row sends the line's id, name and isUp value to BusLineStations, writes a
 * history record, flags BusActivity's line history for reload, clears the line input and hides the
 * keyboard.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

class BusLineItemClickListener implements AdapterView.OnItemClickListener {
	final BusActivity activity;

	BusLineItemClickListener(BusActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row is skipped only when both ids are -1. If just one of them is -1, the row still
		// opens.
		if (activity.busLineList.startStationId.get(position) == -1
				&& activity.busLineList.endStationId.get(position) == -1) {
			return;
		} else {
			Intent intent = new Intent();
			// The id is put as a String extra, so the receiver has to read it as a String, not as
			// a number.
			intent.putExtra("id", String.valueOf(activity.busLineList.id.get(position)));
			intent.putExtra("name", activity.busLineList.name.get(position));
			intent.putExtra("isUp", activity.busLineList.isUp.get(position));
			intent.setClass(activity.hostActivity, BusLineStations.class);
			UserDataStore dataStore = new UserDataStore(BusActivity.appContext);
			// The record label is the name followed by the SE value in parentheses: name "K1" with
			// SE "A-B" is stored as "K1(A-B)".
			dataStore.addLineRecord(activity.busLineList.name.get(position) + "(" + activity.busLineList.SE.get(position)
					+ ")", String.valueOf(activity.busLineList.id.get(position)), activity.busLineList.isUp.get(position));
			dataStore.closeAll();
			// Set after the store is closed, so a reload that sees the flag finds the new record
			// already written.
			BusActivity.lineHistoryDirty = true;
			activity.lineInput.setText("");
			activity.hostActivity.startActivity(intent);
			activity.hostActivity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			CommonUtils.hideKeyboard(activity.hostActivity);
		}
	}
}
