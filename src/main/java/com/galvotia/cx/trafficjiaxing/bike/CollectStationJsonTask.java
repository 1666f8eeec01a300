/*
 * Background task that registers one station as a user favourite on the server. It reads the
 * station's name and id from the JSON text it was given and builds a new request body with the
 * current phone. It posts that body and reports the outcome to the nearby-bike view's
 * statusHandler: message 101 when the reply is exactly "success", otherwise 102.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CollectStationJsonTask implements Runnable {
    final CollectDialogListener listener;
    private final String stationJson;

    CollectStationJsonTask(CollectDialogListener listener, String stationJson) {
        this.listener = listener;
        this.stationJson = stationJson;
    }

    @Override
    public void run() {
        try {
            // The query carries the app name, an encrypted and URL-encoded action code, the
            // current phone and the user key; both user values are inserted unencoded.
            String url = HttpUtil.baseUrl + "manager/user/station/collect/" + "?application=" + HttpUtil.appName + "&code=" + CommonUtils.urlEncode(DesEncryptor.encryptString("CollectStation")) + "&user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
            // The given text must be a JSON object with string Name and int StationId. If either
            // is missing, JSONException jumps to the catch block and no message is sent.
            JSONObject json = new JSONObject(this.stationJson);
            String stationName = json.getString("Name");
            int stationId = json.getInt("StationId");
            // The parsed object is replaced with a fresh body, so only these five fields are
            // posted.
            json = new JSONObject();
            json.put("Phone", MyApplication.currentPhone);
            json.put("StationType", 2);
            json.put("StationId", stationId);
            json.put("StationName", stationName);
            json.put("Type", 2);
            List<String> params = new ArrayList<String>();
            params.add(json.toString());
            // Comparing with the literal first means a null reply counts as failure (102), not as
            // an exception.
            if("success".equals(HttpUtil.postJson(url, params))) {
                this.listener.activity.statusHandler.sendEmptyMessage(101);
            }
            else {
                this.listener.activity.statusHandler.sendEmptyMessage(102);
            }
        }
        catch(Exception e) {
            // Any exception, from parsing or from the network, skips the handler message and shows
            // the failure toast instead.
            e.printStackTrace();
            CommonUtils.showToast(this.listener.activity.hostActivity, "收藏失败！");
        }
    }
}
