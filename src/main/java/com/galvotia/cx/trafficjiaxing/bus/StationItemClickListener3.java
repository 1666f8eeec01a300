/*
 * Opens BusStation1 for a tapped station. The row's name, id, coordinates and info are read from
 * parallel lists at the same position and passed as extras. The same values are written to station
 * history with a label of name and info. The station history is flagged for reload, the station
 * input is cleared and the keyboard hidden.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

class StationItemClickListener3 implements AdapterView.OnItemClickListener {
	final BusActivity activity;

	StationItemClickListener3(BusActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// All busStationList lists are read at the same position, so they must stay the same
		// length and order.
		intent.putExtra("name", activity.busStationList.stationName.get(position));
		// The id is sent as a String, the same way the line listener sends its id.
		intent.putExtra("id", String.valueOf(activity.busStationList.stationId.get(position)));
		intent.putExtra("lon", activity.busStationList.stationLon.get(position));
		intent.putExtra("lat", activity.busStationList.stationLat.get(position));
		intent.putExtra("info", activity.busStationList.stationInfo.get(position));
		intent.setClass(activity.hostActivity, BusStation1.class);
		// This store is opened on hostActivity, while the other listeners use
		// BusActivity.appContext.
		UserDataStore dataStore = new UserDataStore(
				activity.hostActivity);
		// The label is the name followed by the info in parentheses after a fixed prefix: name "X"
		// with info "1路" is stored as "X(途径车辆:1路)".
		dataStore.addStationRecord(activity.busStationList.stationName.get(position)
				+ "(途径车辆:" + activity.busStationList.stationInfo.get(position) + ")",
				activity.busStationList.stationLon.get(position), activity.busStationList.stationLat.get(position),
				String.valueOf(activity.busStationList.stationId.get(position)));
		dataStore.closeAll();
		// Set only after the record is written and the store closed, so a reload reads the new
		// entry.
		BusActivity.stationHistoryDirty = true;
		// Cleared before the next screen starts, so the field is empty when the user returns.
		BusActivity.stationInput.setText("");
		activity.hostActivity.startActivity(intent);
		activity.hostActivity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
		// Hidden last, after the transition has been requested.
		CommonUtils.hideKeyboard(activity.hostActivity);
	}
}
