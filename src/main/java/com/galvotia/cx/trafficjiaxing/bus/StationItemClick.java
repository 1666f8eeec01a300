/*
 * Opens the station screen for a tapped row in the nearby-stations list. The name, id, coordinates
 * and info are read from the activity's nearbyStations at the same position. If the map is not
 * initialized, a network error is shown instead.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.MyApplication;

/**
 * 站点条目单击事件
 */
class StationItemClick implements AdapterView.OnItemClickListener {
    final BusActivity activity;

    StationItemClick(BusActivity busActivity) {
        this.activity = busActivity;
    }

    /**
     * 单击站点项事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The map check runs first, so a tap never starts the station screen before the map is
        // ready.
        if (MyApplication.isMapInitialized()) {
            Intent intent = new Intent();
            // nearbyStations holds parallel lists, and every list needs an entry at position. The id is
            // passed as a String.
            intent.putExtra("name", this.activity.nearbyStations.name.get(position));
            intent.putExtra("id", String.valueOf(this.activity.nearbyStations.id.get(position)));
            intent.putExtra("lon", this.activity.nearbyStations.lon.get(position));
            intent.putExtra("lat", this.activity.nearbyStations.lat.get(position));
            intent.putExtra("info", this.activity.nearbyStations.info.get(position));
            intent.setClass(this.activity.hostActivity, BusStation1.class);
            this.activity.hostActivity.startActivity(intent);
            // overridePendingTransition must follow startActivity for its enter and exit
            // animations to apply to this transition.
            this.activity.hostActivity.overridePendingTransition(2130968585, 2130968586);
        } else {
            CommonUtils.showNetworkError(this.activity.hostActivity);
        }
    }
}
