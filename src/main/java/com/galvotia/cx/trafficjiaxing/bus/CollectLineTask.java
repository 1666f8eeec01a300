/*
 * Sends a favourite request for one line and direction to the server and reports the outcome to
 * the line screen's handler.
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
 * Runs off the main thread to save a line as a favourite; the result reaches the UI only as
 * message 0 or -1 on messageHandler.
 */
class CollectLineTask implements Runnable {
	
	final BusLineStations stations;
	private final String lineName;
	private final String lineId;
	private final int direction;
	
	CollectLineTask(BusLineStations stations, String lineName, String lineId, int direction) {
		this.stations = stations;
		this.lineName = lineName;
		this.lineId = lineId;
		this.direction = direction;
	}
	
	@Override
	public void run() {
		try {
			// The JSON body carries the user's phone, Type 2, the line name and id, and the
			// direction value passed in.
			JSONObject collectObject = new JSONObject();
			collectObject.put("Phone", MyApplication.currentPhone);
			collectObject.put("Type", 2);
			collectObject.put("LineName", lineName);
			collectObject.put("LineId", lineId);
			collectObject.put("Direct", direction);
			// The query names the action by its encrypted code, which is URL-encoded so it can sit
			// in the query string, and identifies the user by phone and key.
			String url = HttpUtil.baseUrl + "manager/user/line/collect/?application=" + HttpUtil.appName
					+ "&code=" + CommonUtils.urlEncode(DesEncryptor.encryptString("CollectLine"))
					+ "&user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
			List<String> params = new ArrayList<String>();
			params.add(collectObject.toString());
			// Only a response exactly equal to success posts 0. Any other reply, including null,
			// posts -1, and so does any exception thrown while building or sending the request.
			String state = HttpUtil.postJson(url, params);
			if ("success".equals(state)) {
				stations.messageHandler.sendEmptyMessage(0);
			} else {
				stations.messageHandler.sendEmptyMessage(-1);
			}
		} catch(Exception e) {
			stations.messageHandler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
	}
	
}
