/*
 * Opens the single station screen for a tapped nearby station, passing its name, id, longitude,
 * latitude and info from the same position in the nearby results' parallel lists. When the map is
 * not initialized it shows a network error instead.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class NearByItemClickListener implements AdapterView.OnItemClickListener {
    final BusStationsNearBy nearBy;

    NearByItemClickListener(BusStationsNearBy nearBy) {
        this.nearBy = nearBy;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!MyApplication.isMapInitialized()) {
            CommonUtils.showNetworkError(this.nearBy);
        } else {
            System.out.println(position);
            Intent intent = new Intent();
            // position indexes all five lists directly, so each must hold at least as many items
            // as the list shows.
            intent.putExtra("name", this.nearBy.nearbyResults.name.get(position));
            // The id is converted to a String, so the station screen receives it as text.
            intent.putExtra("id", String.valueOf(this.nearBy.nearbyResults.id.get(position)));
            intent.putExtra("lon", this.nearBy.nearbyResults.lon.get(position));
            intent.putExtra("lat", this.nearBy.nearbyResults.lat.get(position));
            intent.putExtra("info", this.nearBy.nearbyResults.info.get(position));
            intent.setClass(this.nearBy, BusStation1.class);
            this.nearBy.startActivity(intent);
            this.nearBy.overridePendingTransition(2130968585, 2130968586);
        }
    }
}
