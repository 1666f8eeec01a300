/*
 * Background thread that registers the current user for push notices on the server. It builds the
 * subscribe URL from the base URL, the app name and an encrypted, URL-encoded operation code, then
 * posts a single JSON object identifying the user. The reply is compared with "success", but
 * neither branch acts on it, and an exception ends the run without further handling.
 */
package com.galvotia.cx.trafficjiaxing.more;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

class SubscribeThread extends Thread{
	
	final SettingsView host;
	
	SubscribeThread(SettingsView host){
		this.host = host;
	}
	
	@Override
	public void run() {
		//更新到后台注册推送
		String url = null;
		try {
			// The code parameter is the operation name "PostSubscribe" encrypted and then
			// URL-encoded, so it can sit in the query string.
			url = HttpUtil.baseUrl + "manager/user/subscribe/"
					+"?application=" + HttpUtil.appName + "&" + "code=" + CommonUtils.urlEncode(DesEncryptor.encryptString("PostSubscribe"));
			JSONObject jo = new JSONObject();
			// Phone and Type are fixed numbers, and Sequence is AppState.userName;
			// UnsubscribeThread sends the same three values to cancel the subscription.
			jo.put("Phone", 2);
			jo.put("Sequence", AppState.userName);
			jo.put("Type", 1);
			List<String> params = new ArrayList<String>();
			// The whole JSON body travels as the only element of the params list handed to
			// postJson.
			params.add(jo.toString());
			String result = HttpUtil.postJson(url, params);
			if("success".equals(result)){
				//成功推送
			}else{
				//推送失败
			}
		} catch (Exception e) {
			
		}
	}
}
