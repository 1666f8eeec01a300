/*
 * Opens the lines screen for a tapped favourite record. The record at the tapped position is
 * parsed from its stored JSON text. The keyboard is hidden, and an intent carrying the station
 * name, longitude and latitude starts BikeLines with a custom transition. A malformed record shows
 * a toast instead.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyBikeView activity;

    HistoryItemClickListener(NearbyBikeView activity) {
        this.activity = activity;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes favoriteRecords directly, so the list given to the adapter must
            // be in the same order.
            JSONObject record = new JSONObject(this.activity.favoriteRecords.get(position));
            CommonUtils.hideKeyboard(this.activity.hostActivity);
            Intent intent = new Intent();
            // Name must be a string, and StationLon and StationLat must be readable as doubles. If
            // any is missing, the code jumps to the catch block before an activity is started.
            intent.putExtra("StationName", record.getString("Name"));
            intent.putExtra("StationLon", record.getDouble("StationLon"));
            intent.putExtra("StationLat", record.getDouble("StationLat"));
            intent.setClass(this.activity.hostActivity, BikeLines.class);
            this.activity.hostActivity.startActivity(intent);
            this.activity.hostActivity.overridePendingTransition(2130968585, 2130968586);
        }
        catch(JSONException e) {
            System.out.println(e.toString());
            // The toast asks the user to delete the bad record; nothing is removed here.
            CommonUtils.showToast(this.activity.hostActivity, "历史记录数据有误，请删除！");
        }
    }
}
