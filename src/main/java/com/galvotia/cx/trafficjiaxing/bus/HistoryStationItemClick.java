/*
 * Opens the station screen for a tapped station-history entry, after the same map-initialized
 * check as the line history. The entry's JSON string supplies stationName, sid and the sLon/sLat
 * coordinates. These are passed on as the name, id, lon and lat extras.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史站点条目单击事件
 */
class HistoryStationItemClick implements AdapterView.OnItemClickListener {
    final BusActivity activity;

    HistoryStationItemClick(BusActivity busActivity) {
        this.activity = busActivity;
    }

    /**
     * 单击历史站点项事件
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        if (MyApplication.isMapInitialized()) {
            try {
                JSONObject station = new JSONObject((String) this.activity.stationHistoryItems.get(position));
                String stationName = station.getString("stationName");
                System.out.println("stationName  Station--->" + stationName);
                String sid = station.getString("sid");
                // getDouble also accepts numeric strings. A missing or non-numeric field throws
                // JSONException and goes to the toast below.
                double sLon = station.getDouble("sLon");
                double sLat = station.getDouble("sLat");
                // Unlike a station opened from the nearby list, no info extra is set here.
                Intent intent = new Intent();
                intent.putExtra("name", stationName);
                intent.putExtra("id", sid);
                intent.putExtra("lon", sLon);
                intent.putExtra("lat", sLat);
                intent.setClass(this.activity.hostActivity, BusStation1.class);
                this.activity.hostActivity.startActivity(intent);
                this.activity.hostActivity.overridePendingTransition(2130968585, 2130968586);

            } catch (JSONException e) {
                // The exception ends here after the toast, and the bad entry stays in the list.
                CommonUtils.showToast(this.activity.hostActivity, "历史记录数据有误，请删除！");
            }
        } else {
            CommonUtils.showNetworkError(this.activity.hostActivity);
        }
    }
}
