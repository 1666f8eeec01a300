/*
 * Background thread that cancels the current user's push subscription with a delete call on the
 * subscribe path, using operation code "DeleteSubscribe". Nothing is done with the reply.
 */
package com.galvotia.cx.trafficjiaxing.more;

import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

class UnsubscribeThread extends Thread{
	
	final SettingsView host;

	UnsubscribeThread(SettingsView host){
		this.host = host;
	}
	
	public void run() {
		//更新到后台取消推送
		try {
			// Values are joined unencoded into a query-style string, and the keys phone and type
			// are lowercase, unlike the JSON keys SubscribeThread posts.
			String params = "Sequence=" + AppState.userName + "&phone=" + 2 + "&type=" + 1;
			String result = HttpUtil.deleteWithCode("manager/user/subscribe/", "DeleteSubscribe", params);
			if("success".equals(result)){
				//成功取消推送
			}else{
				//取消推送失败
			}
		} catch (Exception e) {
			
		}
	}
}
