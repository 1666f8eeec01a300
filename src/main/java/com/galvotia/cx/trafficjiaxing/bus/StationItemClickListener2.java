/*
 * Handles a tap on a station in the stations list: it saves a record of the station in the user
 * data store, then opens the single station screen with its name, id, longitude, latitude and
 * info. All values come from the same position in the station list's parallel lists.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

class StationItemClickListener2 implements AdapterView.OnItemClickListener {
    final BusStations stations;

    StationItemClickListener2(BusStations stations) {
        this.stations = stations;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println(position);
        Intent intent = new Intent();
        intent.putExtra("name", this.stations.stationList.stationName.get(position));
        intent.putExtra("id", String.valueOf(this.stations.stationList.stationId.get(position)));
        intent.putExtra("lon", this.stations.stationList.stationLon.get(position));
        intent.putExtra("lat", this.stations.stationList.stationLat.get(position));
        intent.putExtra("info", this.stations.stationList.stationInfo.get(position));
        intent.setClass(this.stations, BusStation1.class);
        System.out.println("id-->" + String.valueOf(this.stations.stationList.stationId.get(position)));
        UserDataStore store = new UserDataStore(this.stations);

        // The record label appends the vehicle info in parentheses, for example name "East Gate"
        // and info "1,5" give "East Gate(途径车辆:1,5)".
        String stationName = new StringBuilder(String.valueOf((String) this.stations.stationList.stationName.get(position)))
                .append("(途径车辆:").append(this.stations.stationList.stationInfo.get(position)).append(")").toString();
        store.addStationRecord(stationName, this.stations.stationList.stationLon.get(position).doubleValue(),
                this.stations.stationList.stationLat.get(position).doubleValue(),
                String.valueOf(this.stations.stationList.stationId.get(position)));
        // closeAll is called right after the single write, before the next screen is started.
        store.closeAll();
        this.stations.startActivity(intent);
        this.stations.overridePendingTransition(2130968585, 2130968586);
    }
}
