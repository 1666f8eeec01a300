/*
 * Moves the splash screen forward through message codes sent to LogoActivity's handler. Code -1
 * checks the network: if connected, it marks the map as initialized and sends 0, which runs the
 * activity as a Runnable on a new thread. Otherwise it shows a toast and sends 3 after 2000 ms.
 * Codes 2 and 3 both open MainActivity and finish the splash, with 2 adding a fade. Codes 1 and 4
 * show failure toasts.
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class LogoHandler extends Handler {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
		{
			
			System.out.println("判断是否有可用网络");
			
			if (CommonUtils.isNetworkConnected(activity)) {
				
				MyApplication.setMapInitialized(true);
				       
				activity.handler.sendEmptyMessage(0);

			} else {

				CommonUtils.showToast(activity, "无法连接到网络，请检查网络设置");

                
				 activity.handler.sendEmptyMessageDelayed(3, 2000);

			}
			
			break;
		}

		case 0:
			System.out.println("请求服务器数据");
			new Thread(activity).start();
			break;

		case 1:
			CommonUtils.showToast(activity, "连接服务器失败!");
			 // A server failure still reaches the main screen, through code 3 two seconds later.
			 activity.handler.sendEmptyMessageDelayed(3, 2000);
			break;

		case 2:

			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);

			activity.overridePendingTransition(R.anim.fade, R.anim.hold);
			activity.finish();

			break;
			
		case 3:

			 intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);

			activity.finish();

			break;

		case 4:
			CommonUtils.showToast(activity, "获取更新信息失败！");
			break;

		}
	}

	final LogoActivity activity;

	LogoHandler(LogoActivity activity) {
		super();
		this.activity = activity;
	}
}
