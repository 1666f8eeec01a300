/*
 * Background job that saves the current transfer query as a favourite. It reads the start and end
 * coordinates from the request JSON. It then adds the screen's start and end names and the
 * application's current phone, and posts the result as one JSON body to the collect endpoint. The
 * outcome goes only through the screen's collectHandler: 0 when the server replies exactly
 * "success", and -1 for any other reply or any exception.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CollectTransferRunnable implements Runnable {
    private final String requestJson;
    final BusTransferSchemes schemes;

    CollectTransferRunnable(BusTransferSchemes busTransferSchemes, String str) {
        this.schemes = busTransferSchemes;
        this.requestJson = str;
    }

    @Override
    public void run() {
        try {
            // requestJson must hold numeric startLon, startLat, endLon and endLat. A missing or
            // non-numeric key throws JSONException, which falls to the catch and reports -1.
            JSONObject data = new JSONObject(this.requestJson);
            double startLon = data.getDouble("startLon");
            double startLat = data.getDouble("startLat");
            double endLon = data.getDouble("endLon");
            double endLat = data.getDouble("endLat");
            JSONObject object = new JSONObject();
            object.put("StartName", this.schemes.startName);
            object.put("StartLongitude", startLon);
            object.put("StartLatitude", startLat);
            object.put("EndName", this.schemes.endName);
            object.put("EndLongitude", endLon);
            object.put("EndLatitude", endLat);
            object.put("Phone", MyApplication.currentPhone);
            object.put("Type", 2);
            object.put("GpsType", 1);
            // The code parameter carries the DES-encrypted operation name, URL-encoded so it
            // survives as a query value. The user and key values come from the application's
            // current phone and user key.
            String str = HttpUtil.baseUrl + "manager/user/transfer/collect/" + "?application=" + HttpUtil.appName + "&code=" + CommonUtils.urlEncode(DesEncryptor.encryptString("CollectTransfer")) + "&user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
            List<String> list = new ArrayList<String>();
            list.add(object.toString());
            // The comparison is exact and null-safe, so a null reply or a differently cased reply
            // counts as failure.
            if ("success".equals(HttpUtil.postJson(str, list))) {
                // 收藏成功
                this.schemes.collectHandler.sendEmptyMessage(0);
            } else {
                // 收藏失败
                this.schemes.collectHandler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            // 收藏失败
            this.schemes.collectHandler.sendEmptyMessage(-1);
            e.printStackTrace();
        }
    }
}
