/*
 * Handles a tap in the transfer favorites. After the map-initialized check, it rejects records
 * whose Type is 3 with a toast. Otherwise it sends the row's start and end names and coordinates
 * from PersonalHistory.transferData to BusTransferSchemes and slides the new screen in.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.bus.BusTransferSchemes;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class PersonalHistoryTransferSchemeClick implements AdapterView.OnItemClickListener {
	final PersonalHistory history;

	PersonalHistoryTransferSchemeClick(PersonalHistory history) {
		this.history = history;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!MyApplication.isMapInitialized()){
			CommonUtils.showNetworkError(history);
			return;
		}
		// Type 3 rows are refused before any extras are read. The toast says such records only
		// apply to Windows Phone.
		if(history.transferData.Type.get(position) == 3){
			CommonUtils.showToast(history, "此条记录只适用于WindowsPhone.");
			return;
		}
		Intent intent = new Intent();
		// The start and end fields are parallel lists indexed by the row position.
		intent.putExtra("startName",
				history.transferData.StartName
						.get(position));
		intent.putExtra("startLon",
				history.transferData.StartLongitude
						.get(position));
		intent.putExtra("startLat",
				history.transferData.StartLatitude
						.get(position));
		intent.putExtra("endName",
				history.transferData.EndName
						.get(position));
		intent.putExtra("endLon",
				history.transferData.EndLongitude
						.get(position));
		intent.putExtra("endLat",
				history.transferData.EndLatitude
						.get(position));
		intent.setClass(history,
				BusTransferSchemes.class);
		history.startActivity(intent);
		history.overridePendingTransition(
				R.anim.in_from_right,
				R.anim.out_to_left);
	}

}
