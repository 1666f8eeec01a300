/*
 * On a tap in the station list, copies the tapped Bikes entry's fields into intent extras and
 * opens PersonalBikeAddTip with a custom transition.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.data.Bikes;

class BikeSelectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final PersonalBikeSelect activity;

	BikeSelectItemClickListener(PersonalBikeSelect personalbikeselect) {
		activity = personalbikeselect;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Log.i("CSN", "listlist=======================================");
		Intent intent = new Intent(activity, PersonalBikeAddTip.class);
		// Position i indexes activity.bikes directly, so the list rows must line up one to one
		// with that list; each get(i) reads the same entry again.
		intent.putExtra("StationName", ((Bikes) activity.bikes.get(i)).getName());
		intent.putExtra("StationLat", ((Bikes) activity.bikes.get(i)).getLatitude());
		intent.putExtra("StationLon", ((Bikes) activity.bikes.get(i)).getLongitude());
		intent.putExtra("Id", ((Bikes) activity.bikes.get(i)).getId());
		intent.putExtra("count", ((Bikes) activity.bikes.get(i)).getCount());
		intent.putExtra("countAble", ((Bikes) activity.bikes.get(i)).getCountAble());
		intent.putExtra("Address", ((Bikes) activity.bikes.get(i)).getAddress());
		intent.putExtra("phone", ((Bikes) activity.bikes.get(i)).getStationPhone());
		intent.putExtra("serviceTime", ((Bikes) activity.bikes.get(i)).getServiceTime());
		intent.putExtra("distence", ((Bikes) activity.bikes.get(i)).getDistance());
		activity.startActivity(intent);
		// The two resource ids go to overridePendingTransition as the enter and exit animations,
		// which only take effect when called right after startActivity.
		activity.overridePendingTransition(0x7f040009, 0x7f04000a);
	}
}
