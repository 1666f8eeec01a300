package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

/**
 * Opens the tapped station, saves it to station history and clears the station input.
 */
class StationItemClickListener3 implements AdapterView.OnItemClickListener {
	final BusActivity activity;

	StationItemClickListener3(BusActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// All stationResults lists are read at the same position, so they must stay the same
		// length and order.
		intent.putExtra("name", activity.stationResults.stationName.get(position));
		intent.putExtra("id", String.valueOf(activity.stationResults.stationId.get(position)));
		intent.putExtra("lon", activity.stationResults.stationLon.get(position));
		intent.putExtra("lat", activity.stationResults.stationLat.get(position));
		intent.putExtra("info", activity.stationResults.stationInfo.get(position));
		intent.setClass(activity.hostActivity, BusStation1.class);
		UserDataStore dataStore = new UserDataStore(
				activity.hostActivity);
		// The history label adds the passing routes in parentheses after the station name.
		dataStore.saveStationHistory(activity.stationResults.stationName.get(position)
				+ "(途径车辆:" + activity.stationResults.stationInfo.get(position) + ")",
				activity.stationResults.stationLon.get(position), activity.stationResults.stationLat.get(position),
				String.valueOf(activity.stationResults.stationId.get(position)));
		dataStore.close();
		// Marks station history as changed so it gets reloaded.
		BusActivity.isStationDirty = true;
		BusActivity.stationEditText.setText("");
		activity.hostActivity.startActivity(intent);
		activity.hostActivity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
		CommonUtils.hideKeyboard(activity.hostActivity);
	}
}
