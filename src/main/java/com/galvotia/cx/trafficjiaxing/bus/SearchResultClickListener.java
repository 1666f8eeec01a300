package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final BusStationKeyQuery query;

    SearchResultClickListener(BusStationKeyQuery paramBusStationKeyQuery) {
        this.query = paramBusStationKeyQuery;
    }

    /**
     * The position indexes the lat, lon and name lists, which stay aligned as KeySearchListener
     * fills them.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent localIntent = new Intent(this.query, BusStations.class);
        localIntent.putExtra("lat", this.query.addressPoint.lat.get(paramInt));
        localIntent.putExtra("lon", this.query.addressPoint.lon.get(paramInt));
        localIntent.putExtra("name", this.query.addressPoint.name.get(paramInt));
        this.query.startActivity(localIntent);
        this.query.overridePendingTransition(2130968585, 2130968586);
    }
}
