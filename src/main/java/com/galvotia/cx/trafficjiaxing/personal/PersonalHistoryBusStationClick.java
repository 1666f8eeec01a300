/*
 * Handles a tap in the bus-station favorites. If the map is not initialized, it shows a network
 * error; otherwise it opens BusStation1 with the row's name, coordinates and station id, taken
 * from the parallel lists in PersonalHistory.stationData.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.bus.BusStation1;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class PersonalHistoryBusStationClick implements AdapterView.OnItemClickListener {
	final PersonalHistory history;

	PersonalHistoryBusStationClick(PersonalHistory history) {
		this.history = history;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!MyApplication.isMapInitialized()){
			CommonUtils.showNetworkError(history);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("name",
				history.stationData.StationName.get(position));
		intent.putExtra("lon",
				history.stationData.Longitude.get(position));
		intent.putExtra("lat",
				history.stationData.Latitude.get(position));
		// Concatenating with "" sends the id as a String extra whatever its stored type, so the
		// receiver must read it as a string.
		intent.putExtra("id",
				"" + history.stationData.StationId.get(position));
		intent.setClass(history,
				BusStation1.class);
		history.startActivity(intent);
		history.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

}
