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
        // If the map is not initialized, a network error is shown instead of opening the station.
        if (MyApplication.isMapInitialized()) {
            Intent intent = new Intent();
            // stations holds parallel lists, and every list needs an entry at position. The id is
            // passed as a String.
            intent.putExtra("name", this.activity.stations.name.get(position));
            intent.putExtra("id", String.valueOf(this.activity.stations.id.get(position)));
            intent.putExtra("lon", this.activity.stations.lon.get(position));
            intent.putExtra("lat", this.activity.stations.lat.get(position));
            intent.putExtra("info", this.activity.stations.info.get(position));
            intent.setClass(this.activity.context, BusStation1.class);
            this.activity.context.startActivity(intent);
            this.activity.context.overridePendingTransition(2130968585, 2130968586);
        } else {
            CommonUtils.showNetworkError(this.activity.context);
        }
    }
}
