/*
 * Shows a toast for a favourite request in BusStation: 0 reports success, -1 reports failure, and
 * other codes show nothing. Returning false lets the Handler's own handleMessage run too.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Handler;
import android.os.Message;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class BusStationCollectHandler implements Handler.Callback {
	final BusStation station;

	BusStationCollectHandler(BusStation busStation) {
		station = busStation;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			CommonUtils.showToast(station, "收藏成功");
			break;
		case -1:
			CommonUtils.showToast(station, "收藏失败");
			break;
		}

		return false;
	}

}
