/*
 * Turns a saved station entry into a favourite-station request. The constructor's JSON string
 * supplies sid and stationName. run() maps them to StationId and StationName alongside the current
 * phone and fixed type codes, then posts the result to the station collect URL. The reply is
 * reduced to a 0 or -1 message on BusActivity.collectHandler.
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
 * Background task that posts a station to the collect endpoint and reports the outcome to
 * activity.collectHandler: 0 for success, -1 otherwise.
 */
class CollectStationTask implements Runnable {
	private final String json;
	final BusActivity activity;

	CollectStationTask(BusActivity activity,String json) {
		this.activity=activity;
		this.json = json;
	}

	@Override
	public void run() {
		// collecting
		try {

			// If sid or stationName is missing, getString throws and the catch reports -1.
			JSONObject tmpJsonObject = new JSONObject(json);

			String sid = tmpJsonObject.getString("sid");
			String stationName = tmpJsonObject.getString("stationName");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Phone", MyApplication.currentPhone);
			// StationType is fixed at 1. Type is 2, the same value the line and transfer tasks
			// send.
			jsonObject.put("StationType", 1);
			jsonObject.put("StationId", sid);
			jsonObject.put("StationName", stationName);
			jsonObject.put("Type", 2);

			// Same URL shape as the other collect tasks; only the path and the encrypted action
			// name "CollectStation" differ.
			String url = HttpUtil.baseUrl
					+ "manager/user/station/collect/"
					+ "?application=" + HttpUtil.appName
					+ "&code="
					+ CommonUtils.urlEncode(DesEncryptor
							.encryptString("CollectStation"))
					+ "&user=" + MyApplication.currentPhone
					+ "&key=" + MyApplication.userKey;
			List<String> data = new ArrayList<String>();
			data.add(jsonObject.toString());
			String result = HttpUtil.postJson(
					url, data);

			// Success is the exact string "success". A null reply or any other text goes to -1.
			if ("success".equals(result)) {
				activity.collectHandler.sendEmptyMessage(0);
			} else {
				activity.collectHandler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			// Exceptions report the same -1 code as a non-success reply, so the handler can't tell
			// them apart.
			activity.collectHandler.sendEmptyMessage(-1);
			e.printStackTrace();
		}

	}
}
