/*
 * Success, a refused reply and any exception all end in a message to collectHandler, so the toast
 * side always hears back.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Posts a request to add this station to the user's favourites and reports 0 or -1 to collectHandler.
 */
class BusStationCollectRunnable implements Runnable {

	final BusStation station;

	BusStationCollectRunnable(BusStation busStation) {
		station = busStation;
	}

	@Override
	public void run() {
		try {
			// The body names the user by phone and the station by id and name; StationType 1 and
			// Type 2 are fixed values.
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("Phone", MyApplication.currentPhone);
			jsonobject.put("StationType", 1);
			jsonobject.put("StationId", station.stationId);
			jsonobject.put("StationName", station.lineList.name);
			jsonobject.put("Type", 2);
			// The query adds the application name, a URL-encoded DES-encrypted code for the
			// CollectStation action, the user's phone and userKey.
			String baseUrl = HttpUtil.baseUrl;
			baseUrl += "manager/user/station/collect/" + "?application="
					+ HttpUtil.appName;
			String code = CommonUtils.urlEncode(DesEncryptor
					.encryptString("CollectStation"));
			baseUrl += "&code=" + code;
			String user = "&user=" + MyApplication.currentPhone;
			baseUrl += user;
			String key = "&key=" + MyApplication.userKey;
			baseUrl += key;
			List<String> list = new ArrayList<String>();
			list.add(jsonobject.toString());
			String result = HttpUtil.postJson(baseUrl, list);
			// Only the exact reply success counts; any other reply, including null, reports -1.
			if ("success".equals(result)) {
				station.collectHandler.sendEmptyMessage(0);
			} else {
				station.collectHandler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			station.collectHandler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
	}

}
