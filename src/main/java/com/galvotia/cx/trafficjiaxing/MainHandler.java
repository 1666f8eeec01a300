/*
 * Dispatches MainActivity messages by their code. Code 104 fetches reminders in the background,
 * then either registers the push alias for the saved sequence or starts a background sequence
 * change. Code 107 saves the new sequence and registers it as the alias. Codes 105 and 106 update
 * shared AppState. Codes 878 and 879 report the outcome of a QR-code station lookup.
 */
package com.galvotia.cx.trafficjiaxing;

import android.os.Handler;
import android.os.Message;

import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class MainHandler extends Handler {

	public void handleMessage(Message msg) {
		/* 根据进程中传递的消息进行分发 */
		switch (msg.what) {

		case 104:
			try {
				/* 启用线程 */
				new Thread(new MainStartRunnable(this)).start();
				} catch (Exception ie) {
			}
			
			
			// The saved "sequence" defaults to an empty string, so a missing value never matches a
			// non-empty login sequence and starts the sync thread.
			if(activity. loginPrefs.getString("sequence", "").equals(activity.loginSequence))
			{
				CommonUtils.setJPushAlias(activity.loginSequence, activity.app.getApplicationContext());
			}
			else{
				try {
					/* 启用同步线程 */
					new Thread(new MainSyncRunnable(this)).start();
					} catch (Exception e) {
				}
			}
			
			
			
			
			break;

		case 105:
			AppState.trackingLocation = true;
			break;

		case 106:
			// msg.arg1 picks which entry of the arrival state list is reset to 0.
			AppState.busArriveInfo.State.set(msg.arg1, 0);
			break;
			
		case 107:
			activity.loginPrefs.edit().putString("sequence", activity.newSequence)
			.commit();
			
			CommonUtils.setJPushAlias(activity.newSequence, activity);
			
			
			break;

		
		case 878:
			
			if(activity. pendingStation == null){
				CommonUtils.showToast(activity, "二维码信息查找失败");
			}else{
				// Which action runs depends on AppState.codeCaller; any other value does nothing.
				if (AppState.codeCaller == 11256085 || AppState.codeCaller == 11256086) {
					activity.applyStationToBus();
				}else if(AppState.codeCaller == 11256103){
					activity.openBusStation();
				}
				// Clearing pendingStation after use means a failed next lookup reaches the next
				// 878 message as null.
				activity.pendingStation = null;
			}
			
			break;
			
			
		case 879:
			
			CommonUtils.showToast(activity, "二维码信息查找无结果");
		
			
			break;
		}

	}

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}
}
