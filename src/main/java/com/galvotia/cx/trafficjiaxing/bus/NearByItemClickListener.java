package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class NearByItemClickListener implements AdapterView.OnItemClickListener {
    final BusStationsNearBy nearBy;

    NearByItemClickListener(BusStationsNearBy paramBusStationsNearBy) {
        this.nearBy = paramBusStationsNearBy;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Without an initialized map only a network error is shown and nothing opens.
        if (!MyApplication.isMapInitialized()) {
            CommonUtils.showNetworkError(this.nearBy);
        } else {
            System.out.println(paramInt);
            Intent localIntent = new Intent();
            // The position indexes the parallel name, id, lon, lat and info lists of the nearby
            // results.
            localIntent.putExtra("name", this.nearBy.nearbyResults.name.get(paramInt));
            localIntent.putExtra("id", String.valueOf(this.nearBy.nearbyResults.id.get(paramInt)));
            localIntent.putExtra("lon", this.nearBy.nearbyResults.lon.get(paramInt));
            localIntent.putExtra("lat", this.nearBy.nearbyResults.lat.get(paramInt));
            localIntent.putExtra("info", this.nearBy.nearbyResults.info.get(paramInt));
            localIntent.setClass(this.nearBy, BusStation1.class);
            this.nearBy.startActivity(localIntent);
            this.nearBy.overridePendingTransition(2130968585, 2130968586);
        }
    }
}
