/*
 * Opens a new BikeStation screen for the tapped entry in bikeStations. Each field of that Bikes
 * element is copied into the Intent extras, so the detail screen can show it without another
 * lookup.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.data.Bikes;

class BikeStationItemClickListener implements OnItemClickListener {
	final BikeStation bikeStation;
	
	BikeStationItemClickListener(BikeStation blaBikeStation) {
		bikeStation = blaBikeStation;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(bikeStation, BikeStation.class);
		// bikeStations is read with a cast at each access, so every element at a tappable position
		// must be a Bikes.
		intent.putExtra("StationName", ((Bikes) bikeStation.bikeStations.get(position)).getName());
		intent.putExtra("StationLat", ((Bikes) bikeStation.bikeStations.get(position)).getLatitude());
		intent.putExtra("StationLon", ((Bikes) bikeStation.bikeStations.get(position)).getLongitude());
		intent.putExtra("Id", ((Bikes) bikeStation.bikeStations.get(position)).getId());
		intent.putExtra("count", ((Bikes) bikeStation.bikeStations.get(position)).getCount());
		intent.putExtra("countAble", ((Bikes) bikeStation.bikeStations.get(position)).getCountAble());
		intent.putExtra("Address", ((Bikes) bikeStation.bikeStations.get(position)).getAddress());
		// An empty phone is replaced with the placeholder inside the stored Bikes item. Later taps
		// on the same entry therefore already see the placeholder.
		if (((Bikes) bikeStation.bikeStations.get(position)).getStationPhone().equals("")) {
			((Bikes) bikeStation.bikeStations.get(position)).setStationPhone("暂无服务点电话");
		}
		intent.putExtra("phone", ((Bikes) bikeStation.bikeStations.get(position)).getStationPhone());
		intent.putExtra("serviceTime", ((Bikes) bikeStation.bikeStations.get(position)).getServiceTime());
		// The distance comes from the item itself, unlike the search-result path, which always
		// sends 0.
		intent.putExtra("distence", ((Bikes) bikeStation.bikeStations.get(position)).getDistance());
		bikeStation.startActivity(intent);
		bikeStation.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
}
