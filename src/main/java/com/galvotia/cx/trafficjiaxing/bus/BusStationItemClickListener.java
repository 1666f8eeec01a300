/*
 * Opens a detail screen for a tapped BusStation row according to the current tab. Tab 1 lists bike
 * stations, tab 0 lists lines passing the station, and other tabs do nothing.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.bike.BikeStation;

class BusStationItemClickListener implements AdapterView.OnItemClickListener {

	final BusStation station;

	BusStationItemClickListener(BusStation busStation) {
		station = busStation;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (station.currentTab == 1){
			//进入自行车站点详情
			Intent intent = new Intent(station, BikeStation.class);
			// The position indexes every parallel list of bikeList, so all of those lists must
			// match the rows. The extras carry name, coordinates, id, counts, address, phone,
			// service time and distance to BikeStation.
			intent.putExtra("StationName", station.bikeList.name.get(position));
			intent.putExtra("StationLat", station.bikeList.lat.get(position));
			intent.putExtra("StationLon", station.bikeList.lon.get(position));
			intent.putExtra("Id", station.bikeList.id.get(position));
			intent.putExtra("count", station.bikeList.count.get(position));
			intent.putExtra("countAble", station.bikeList.hasCount.get(position));
			intent.putExtra("Address", station.bikeList.address.get(position));
			intent.putExtra("phone", station.bikeList.stationPhone.get(position));
			intent.putExtra("serviceTime", station.bikeList.serviceTime.get(position));
			intent.putExtra("distence", station.bikeList.distance.get(position));
			station.startActivity(intent);
			station.overridePendingTransition(2130968585,
					2130968586);
		} else if (station.currentTab == 0){
			//进入途经线路的站点列表
			Intent intent = new Intent();
			// For lines, the id is sent as text and isUp is passed as stored in lineList, together
			// with the station name.
			intent.putExtra("id", String.valueOf(station.lineList.lineId.get(position)));
			intent.putExtra("name", station.lineList.lineName.get(position));
			intent.putExtra("isUp", station.lineList.isUp.get(position));
			intent.putExtra("StationName", station.stationName);
			intent.setClass(station, BusLineStations.class);
			station.startActivity(intent);
			station.overridePendingTransition(2130968585,
					2130968586);
		}
	}
}
