/*
 * Shows a toast for the result of a favourite request in BusStation1: 0 means success, -1 means
 * failure, and any other code is ignored.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Handler;
import android.os.Message;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class BusStation1CollectHandler implements Handler.Callback {

	final BusStation1 station;

	BusStation1CollectHandler(BusStation1 busStation1) {
		station = busStation1;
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
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
