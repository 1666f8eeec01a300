/*
 * Opens the BikeStation screen for a tapped row. It copies the station's name, coordinates, id,
 * both counts, address, phone, service time and distance into intent extras, reading each from
 * PersonBikeReturn.mBikeStationList at that row. The new activity then slides in from the right.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.bike.BikeStation;

class PersonBikeReturnStationClick implements AdapterView.OnItemClickListener {
	final PersonBikeReturn personBikeReturn;
	
	PersonBikeReturnStationClick(PersonBikeReturn personBikeReturn) {
		this.personBikeReturn = personBikeReturn;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every extra reads mBikeStationList at the row position, so the list must match the rows.
		Intent intent = new Intent(personBikeReturn, BikeStation.class);
		intent.putExtra("StationName",
				personBikeReturn.mBikeStationList.get(position)
						.getName());
		intent.putExtra("StationLat",
				personBikeReturn.mBikeStationList.get(position)
						.getLatitude());
		intent.putExtra("StationLon",
				personBikeReturn.mBikeStationList.get(position)
						.getLongitude());
		intent.putExtra("Id", personBikeReturn.mBikeStationList
				.get(position).getId());
		intent.putExtra(
				"count",
				personBikeReturn.mBikeStationList.get(position)
						.getCount());
		intent.putExtra(
				"countAble",
				personBikeReturn.mBikeStationList.get(position)
						.getCountAble());
		intent.putExtra("Address",
				personBikeReturn.mBikeStationList.get(position)
						.getAddress());
		// An empty phone is replaced with placeholder text on the stored station object itself, so
		// the list keeps the change and later taps see the placeholder. Because equals is called
		// on the returned phone, it must not be null.
		if(personBikeReturn.mBikeStationList.get(position)
				.getStationPhone().equals("")){
			personBikeReturn.mBikeStationList.get(position)
			.setStationPhone("暂无服务点电话");
		}
		intent.putExtra("phone",
				personBikeReturn.mBikeStationList.get(position)
						.getStationPhone());
		intent.putExtra("serviceTime", personBikeReturn.mBikeStationList.get(position)
				.getServiceTime());
		// The extra key is spelled "distence", so the receiving screen must read that exact key.
		intent.putExtra("distence", personBikeReturn.mBikeStationList.get(position)
						.getDistance());
		personBikeReturn.startActivity(intent);
		personBikeReturn.overridePendingTransition(
				R.anim.in_from_right, R.anim.out_to_left);
	}

}
