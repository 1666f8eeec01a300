/*
 * Builds an Intent from the tapped row of bikeSelect.stationPoint, which holds parallel per-field
 * lists indexed by list position. Name and coordinates are always sent. When BikeSelect.idLookup
 * is set, the station's id, counts, phone and address are sent as well. The extras then go to the
 * screen chosen by the branch below.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.personal.PersonalBikeAddTip;
import com.galvotia.cx.trafficjiaxing.personal.PersonalBikeSelect;

/**
 * Opens the next screen for a tapped search result; the target depends on idLookup and on
 * whether belongPersonalBike is set.
 */
class BikeSelectItemClickListener implements OnItemClickListener {
	final BikeSelect bikeSelect;
	
	BikeSelectItemClickListener(BikeSelect blaBikeSelect) {
		bikeSelect = blaBikeSelect;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		System.out.println(position);
		// The same position indexes every list, so all of them must be filled in step for a row to
		// be read consistently.
		String pointName = bikeSelect.stationPoint.name.get(position);
		String searchKey = pointName;
		double lon = bikeSelect.stationPoint.lon.get(position);
		double lat = bikeSelect.stationPoint.lat.get(position);
		Intent intent = new Intent();
		intent.putExtra("StationName", searchKey);
		intent.putExtra("StationLon", lon);
		intent.putExtra("StationLat", lat);
		// idLookup is a static flag, shared by every BikeSelect instance rather than held per
		// screen.
		if(BikeSelect.idLookup) {
			intent.putExtra("Id", bikeSelect.stationPoint.id.get(position));
			intent.putExtra("count", bikeSelect.stationPoint.count.get(position));
			intent.putExtra("countAble", bikeSelect.stationPoint.countAble.get(position));
			intent.putExtra("phone", bikeSelect.stationPoint.stationPhone.get(position));
			intent.putExtra("Address", bikeSelect.stationPoint.address.get(position));
			// 服务时间统一为“6:00-21:00”
			intent.putExtra("serviceTime", "6:00-21:00");
			// Distance is sent as the int 0 because this path has no computed distance.
			intent.putExtra("distence", 0);
			if(bikeSelect.belongPersonalBike == null) {
				intent.setClass(bikeSelect, BikeStation.class);
			} else {
				intent.setClass(bikeSelect, PersonalBikeAddTip.class);
			}
		} else {
			// With no station detail, a personal-bike flow goes to PersonalBikeSelect and
			// otherwise goes to the bike lines list.
			if(bikeSelect.belongPersonalBike != null) {
				intent.setClass(bikeSelect, PersonalBikeSelect.class);
			} else {
				intent.setClass(bikeSelect, BikeLines.class);
			}
		}
		bikeSelect.startActivity(intent);
		bikeSelect.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
}
