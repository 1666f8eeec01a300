/*
 * On each connectivity broadcast it re-reads the active network into the service's shared
 * connectivityManager and networkInfo fields. When a connected network exists and versionReady is
 * still false, it runs the service itself as a Runnable on a new thread.
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络状态变化时，网络可用且尚未取得版本数据则重新获取
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	final NetworkStateCheckerService service;

	NetworkChangeReceiver(NetworkStateCheckerService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.connectivityManager = (ConnectivityManager) service
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		service.networkInfo = service.connectivityManager.getActiveNetworkInfo();
		if (service.networkInfo != null && service.networkInfo.isConnected()
				&& !service.versionReady) {
			// Each qualifying broadcast starts another thread, so several can run before
			// versionReady turns true.
			new Thread(service).start();
		}
	}
}
