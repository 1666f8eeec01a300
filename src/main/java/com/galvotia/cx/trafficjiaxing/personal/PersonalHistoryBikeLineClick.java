/*
 * Handles a tap on the secondStation favorites list. If MyApplication reports that the map is not
 * initialized, it shows a network error and stops. Otherwise it sends the row's name, coordinates
 * and station id from PersonalHistory.secondStationData to BikeLines.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.bike.BikeLines;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class PersonalHistoryBikeLineClick implements AdapterView.OnItemClickListener {
	final PersonalHistory history;

	PersonalHistoryBikeLineClick(PersonalHistory history) {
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
		// Each field of secondStationData is a separate list read at the same position, so all of
		// them must match the rows in length and order.
		intent.putExtra("StationName",
				history.secondStationData.StationName
						.get(position));
		intent.putExtra("StationLon",
				history.secondStationData.Longitude
						.get(position));
		intent.putExtra("StationLat",
				history.secondStationData.Latitude
						.get(position));
		intent.putExtra("StationId",
				history.secondStationData.StationId
						.get(position));
		intent.setClass(history, BikeLines.class);
		history.startActivity(intent);
		history.overridePendingTransition(
				R.anim.in_from_right,
				R.anim.out_to_left);
	}

}
