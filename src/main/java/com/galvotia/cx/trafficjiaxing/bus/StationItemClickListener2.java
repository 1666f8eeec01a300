package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

class StationItemClickListener2 implements AdapterView.OnItemClickListener {
    final BusStations stations;

    StationItemClickListener2(BusStations paramBusStations) {
        this.stations = paramBusStations;
    }

    /**
     * The position indexes the station list's parallel name, id, lon, lat and info lists.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        System.out.println(paramInt);
        Intent localIntent = new Intent();
        localIntent.putExtra("name", this.stations.stationList.stationName.get(paramInt));
        localIntent.putExtra("id", String.valueOf(this.stations.stationList.stationId.get(paramInt)));
        localIntent.putExtra("lon", this.stations.stationList.stationLon.get(paramInt));
        localIntent.putExtra("lat", this.stations.stationList.stationLat.get(paramInt));
        localIntent.putExtra("info", this.stations.stationList.stationInfo.get(paramInt));
        localIntent.setClass(this.stations, BusStation1.class);
        System.out.println("id-->" + String.valueOf(this.stations.stationList.stationId.get(paramInt)));
        UserDataStore store = new UserDataStore(this.stations);

        // History label has the form "name(途径车辆:info)".
        String stationName = new StringBuilder(String.valueOf((String) this.stations.stationList.stationName.get(paramInt)))
                .append("(途径车辆:").append(this.stations.stationList.stationInfo.get(paramInt)).append(")").toString();
        store.addStationRecord(stationName, this.stations.stationList.stationLon.get(paramInt).doubleValue(),
                this.stations.stationList.stationLat.get(paramInt).doubleValue(),
                String.valueOf(this.stations.stationList.stationId.get(paramInt)));
        // The store is closed before leaving the screen.
        store.closeAll();
        this.stations.startActivity(localIntent);
        this.stations.overridePendingTransition(2130968585, 2130968586);
    }
}
