/*
 * Handles the station search popup menu. Only position 0 acts, opening BusStationMapSelect to
 * choose a station on the map.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.R;

class StationMapItemClickListener implements AdapterView.OnItemClickListener {
	
	final BusActivity activity;
	
	StationMapItemClickListener(BusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		System.out.println(arg2);
		// The popup is dismissed before the choice is handled, so it does not stay open over the
		// map screen.
		if(activity.stationPopup != null && activity.stationPopup.isShowing()) {
			activity.stationPopup.dismiss();
		}
		switch (arg2) {
		case 0:
			Intent intent = new Intent(BusActivity.appContext, BusStationMapSelect.class);
			activity.hostActivity.startActivity(intent);
			activity.hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}
	
}
