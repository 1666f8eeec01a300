/*
 * Background task that posts a favourite-station request for the station held by the menu
 * listener's station activity. The name, id and current phone go into a JSON body sent to the
 * collect endpoint. The outcome goes to that activity's handler: message 101 if the reply is
 * exactly "success", otherwise 102.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CollectStationTask implements Runnable {
    /**
     * Despite its name, this field holds the menu listener; station data and the handler are
     * reached through its station field.
     */
    final StationMenuItemClickListener activity;

    CollectStationTask(StationMenuItemClickListener listener) {
        this.activity = listener;
    }

    @Override
    public void run() {
        try {
            // The request URL is built the same way as in CollectStationJsonTask, so both paths
            // reach the same endpoint with the same credentials.
            String url = HttpUtil.baseUrl + "manager/user/station/collect/" + "?application=" + HttpUtil.appName + "&code=" + CommonUtils.urlEncode(DesEncryptor.encryptString("CollectStation")) + "&user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
            JSONObject body = new JSONObject();
            body.put("Phone", MyApplication.currentPhone);
            body.put("StationType", 2);
            body.put("StationId", this.activity.station.stationId);
            body.put("StationName", this.activity.station.stationName);
            body.put("Type", 2);
            List<String> params = new ArrayList<String>();
            params.add(body.toString());
            // A null or any other reply than "success" is sent as 102.
            if ("success".equals(HttpUtil.postJson(url, params))) {
                this.activity.station.handler.sendEmptyMessage(101);
            }
            else {
                this.activity.station.handler.sendEmptyMessage(102);
            }
        }
        catch(Exception e) {
            // On any exception no handler message is sent, and a failure toast is shown on the
            // station activity.
            e.printStackTrace();
            CommonUtils.showToast(this.activity.station, "收藏失败！");
        }
    }
}
