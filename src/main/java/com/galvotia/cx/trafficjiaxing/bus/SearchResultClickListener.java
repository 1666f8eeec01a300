/*
 * Opens the bus stations screen for a tapped keyword search result, passing that result's
 * latitude, longitude and name from the query's AddressPoint lists with a custom transition.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final BusStationKeyQuery query;

    SearchResultClickListener(BusStationKeyQuery query) {
        this.query = query;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.query, BusStations.class);
        // addressPoint is read at click time, so position must fall within the lists from the
        // latest successful search.
        intent.putExtra("lat", this.query.addressPoint.lat.get(position));
        intent.putExtra("lon", this.query.addressPoint.lon.get(position));
        intent.putExtra("name", this.query.addressPoint.name.get(position));
        this.query.startActivity(intent);
        this.query.overridePendingTransition(2130968585, 2130968586);
    }
}
