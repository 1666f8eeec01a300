/*
 * Opens BMapRoutePlan from a bike-return station row. The clicked view's tag gives the station
 * index. The start point comes from AppState's stored coordinates and the end point from that
 * station in mBikeStationList. The new activity then slides in from the right.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.AppState;

class PersonBikeReturnRoutePlanClick implements View.OnClickListener {
	final PersonBikeReturn personBikeReturn;
	
	PersonBikeReturnRoutePlanClick(PersonBikeReturn personBikeReturn) {
		this.personBikeReturn = personBikeReturn;
	}

	@Override
	public void onClick(View v) {
		// the view's tag holds the index of the station in the list
		int i = (Integer) v.getTag();
		System.out.println("Order:" + i);
		Intent intent = new Intent(personBikeReturn, BMapRoutePlan.class);
		intent.putExtra("startLon", AppState.startLongitude);
		intent.putExtra("startLat", AppState.startLatitude);
		// get(i) throws if the tag index falls outside mBikeStationList.
		intent.putExtra("endLon", personBikeReturn.mBikeStationList.get(i)
				.getLongitude());
		intent.putExtra("endLat", personBikeReturn.mBikeStationList.get(i)
				.getLatitude());
		intent.putExtra("id", 4);
		personBikeReturn.startActivity(intent);
		personBikeReturn.overridePendingTransition(
				R.anim.in_from_right, R.anim.out_to_left);
	}
}
