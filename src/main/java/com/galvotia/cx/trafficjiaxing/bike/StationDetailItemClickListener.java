/*
 * Opens the station detail screen for a tapped row of the lines list. It copies that station's
 * name, coordinates, id, counts, address, phone, service time and distance into the intent.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StationDetailItemClickListener implements AdapterView.OnItemClickListener {
    final BikeLines lines;

    StationDetailItemClickListener(BikeLines lines) {
        this.lines = lines;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.lines, BikeStation.class);
        // The position indexes lines.stations directly, so the list must match the adapter's row
        // order.
        intent.putExtra("StationName", this.lines.stations.get(position).getName());
        intent.putExtra("StationLat", this.lines.stations.get(position).getLatitude());
        intent.putExtra("StationLon", this.lines.stations.get(position).getLongitude());
        intent.putExtra("Id", this.lines.stations.get(position).getId());
        intent.putExtra("count", this.lines.stations.get(position).getCount());
        intent.putExtra("countAble", this.lines.stations.get(position).getCountAble());
        intent.putExtra("Address", this.lines.stations.get(position).getAddress());
        // getStationPhone must not be null here. An empty phone is replaced on the stored station
        // object itself, so the placeholder stays for later taps too.
        if(this.lines.stations.get(position).getStationPhone().equals("")) {
            this.lines.stations.get(position).setStationPhone("暂无服务点电话");
        }

        intent.putExtra("phone", this.lines.stations.get(position).getStationPhone());
        intent.putExtra("serviceTime", this.lines.stations.get(position).getServiceTime());
        // The distance is sent under the key spelled "distence", so BikeStation must read that
        // same key.
        intent.putExtra("distence", this.lines.stations.get(position).getDistance());
        this.lines.startActivity(intent);
        this.lines.overridePendingTransition(2130968585, 2130968586);
    }
}
