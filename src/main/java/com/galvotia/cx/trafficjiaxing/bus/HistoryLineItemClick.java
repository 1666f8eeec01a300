/*
 * Opens the line-stations screen for a tapped line-history entry. Each entry in the activity's
 * lineHistoryItems is a JSON string; its lineName, mId and isUp fields become the name, id and
 * isUp extras. If the map is not initialized, nothing opens and a network error is shown instead.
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
 * 历史线路条目单击事件
 */
class HistoryLineItemClick implements AdapterView.OnItemClickListener {
    final BusActivity activity;

    HistoryLineItemClick(BusActivity busActivity) {
        this.activity = busActivity;
    }

    /**
     * 单击历史线路项事件
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        if (MyApplication.isMapInitialized()) {
            try {
                // position indexes lineHistoryItems directly, so the list must stay in step with
                // the adapter's rows.
                JSONObject line = new JSONObject((String) this.activity.lineHistoryItems.get(position));
                String lineName = line.getString("lineName");
                String mId = line.getString("mId");
                boolean isUp = line.getBoolean("isUp");
                CommonUtils.hideKeyboard(this.activity.hostActivity);

                Intent intent = new Intent();
                intent.putExtra("name", lineName);
                intent.putExtra("id", mId);
                intent.putExtra("isUp", isUp);
                intent.setClass(this.activity.hostActivity, BusLineStations.class);
                this.activity.hostActivity.startActivity(intent);
                // overridePendingTransition comes after startActivity so that its enter and exit
                // animations apply to this transition.
                this.activity.hostActivity.overridePendingTransition(2130968585, 2130968586);

            } catch (JSONException e) {
                System.out.println(e.toString());
                // A malformed entry or a missing key only produces a toast asking the user to
                // delete the record. Nothing is removed from the history here.
                CommonUtils.showToast(this.activity.hostActivity, "历史记录数据有误，请删除！");
            }
        } else {
            CommonUtils.showNetworkError(this.activity.hostActivity);
        }
    }
}
