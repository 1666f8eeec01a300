/*
 * Shows a long toast when the map engine reports a non-zero code for network state or for key
 * validation. A code of 0 shows nothing.
 */
package com.galvotia.cx.trafficjiaxing;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

/**
 * Reports the map engine's network and key errors.
 */
class MapGeneralListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int iError) {
		if (iError != 0) {
			// The application context is used because this listener holds no activity, so the
			// toast does not depend on a screen being open.
			Toast.makeText(MyApplication.getInstance().getApplicationContext(),
					"地图网络出错", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPermissionState(int iError) {
		if (iError != 0) {
			Toast.makeText(MyApplication.getInstance().getApplicationContext(),
					"地图授权Key验证失败", Toast.LENGTH_LONG).show();
		}
	}
}
