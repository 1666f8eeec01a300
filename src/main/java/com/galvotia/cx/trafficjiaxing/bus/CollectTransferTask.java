/*
 * Turns a saved transfer entry into a favourite-transfer request. The constructor's JSON string
 * supplies start and end names with their longitudes and latitudes. run() copies these into the
 * server's field names, adds the phone and fixed type codes, and posts the result to the transfer
 * collect URL. Only 0 or -1 reaches BusActivity.collectHandler.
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
 * Background task that posts a transfer route to the collect endpoint and reports the outcome to
 * activity.collectHandler: 0 for success, -1 for anything else.
 */
class CollectTransferTask implements Runnable {
	private final String json;
	final BusActivity activity;

	CollectTransferTask(BusActivity activity,String json) {
		this.activity=activity;
		this.json = json;
	}

	@Override
	public void run() {
		// collecting
		try {

			// All six keys must be present. A missing key, or a coordinate that can't be read as a
			// number, throws and reports -1.
			JSONObject tmpJsonObject = new JSONObject(json);

			String startName = tmpJsonObject.getString("startName");
			// getDouble accepts a JSON number or a numeric string, so both 120.75 and "120.75"
			// work.
			double startLon = tmpJsonObject.getDouble("startLon");
			double startLat = tmpJsonObject.getDouble("startLat");
			String endName = tmpJsonObject.getString("endName");
			double endLon = tmpJsonObject.getDouble("endLon");
			double endLat = tmpJsonObject.getDouble("endLat");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("StartName", startName);
			jsonObject.put("StartLongitude", startLon);
			jsonObject.put("StartLatitude", startLat);
			jsonObject.put("EndName", endName);
			jsonObject.put("EndLongitude", endLon);
			jsonObject.put("EndLatitude", endLat);
			// The phone and type fields go in after the route fields. The JSON object is
			// unordered, so the order of these puts doesn't change the request.
			jsonObject.put("Phone", MyApplication.currentPhone);
			jsonObject.put("Type", 2);
			// GpsType is fixed at 1 for every transfer sent.
			jsonObject.put("GpsType", 1);

			// The action name "CollectTransfer" is encrypted and URL-encoded into the code
			// parameter. The user and key are appended as they are.
			String url = HttpUtil.baseUrl
					+ "manager/user/transfer/collect/"
					+ "?application=" + HttpUtil.appName
					+ "&code="
					+ CommonUtils.urlEncode(DesEncryptor
							.encryptString("CollectTransfer"))
					+ "&user=" + MyApplication.currentPhone
					+ "&key=" + MyApplication.userKey;
			List<String> data = new ArrayList<String>();
			data.add(jsonObject.toString());
			String result = HttpUtil.postJson(
					url, data);

			// The exact string "success" means the route was saved. Anything else, including null,
			// is a failure.
			if ("success".equals(result)) {
				activity.collectHandler.sendEmptyMessage(0);
			} else {
				activity.collectHandler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			// A thrown exception gives the same -1 as a rejected reply, and the stack trace goes
			// to standard error.
			activity.collectHandler.sendEmptyMessage(-1);
			e.printStackTrace();
		}

	}
}
