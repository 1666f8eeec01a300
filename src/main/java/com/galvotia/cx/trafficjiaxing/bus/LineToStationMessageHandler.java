/*
 * Shows the outcome of a favourite request on the station board: 0 is success, -1 is failure, and
 * other codes are ignored.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Handler;
import android.os.Message;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class LineToStationMessageHandler implements Handler.Callback {

	final BusLineToStation station;
	
	LineToStationMessageHandler(BusLineToStation station) {
		this.station = station;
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
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
	
}
