/*
 * Subscribes the current user to push messages by posting one JSON record to the subscribe
 * endpoint, then logs whether the server answered success.
 */
package com.galvotia.cx.trafficjiaxing;

import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class SubscribePushTask implements Runnable {
	
	final MainActivity activity;

	SubscribePushTask(MainActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		try {
			
			String baseUrl = HttpUtil.baseUrl;
			String pUrl = baseUrl + "manager/user/subscribe/";
			String post_param = "?application=" + HttpUtil.appName;
			// The code parameter is the constant PostSubscribe after DES encryption, URL-encoded
			// so it can sit in the query string.
			String code = "&code=" + CommonUtils.urlEncode(DesEncryptor.encryptString("PostSubscribe"));
			JSONObject j = new JSONObject();
			j.put("Phone", 2);
			j.put("Sequence", AppState.userName);
			j.put("Type", 1);
			List<String> p = new ArrayList<String>();
			p.add(j.toString());
			String result = HttpUtil.postJson(pUrl + post_param + code, p);
			
			// Only a body exactly equal to success counts; any other body, null included, logs
			// failure.
			if ("success".equals(result)) {
				
				System.out.println("订阅推送成功");
			} 
			else {

				System.out.println("订阅推送失败");
			}
			
		} catch (Exception e) { System.out.println(e.toString()); }
	}
}
