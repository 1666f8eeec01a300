/*
 * Runs one BusLineToStation load off the UI thread, and only while refreshing is true. With
 * switchState 1 it loads once and then clears loadingLines. With switchState 0 it loads and then
 * sends message 101 after refreshInterval.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Looper;

/**
 * 类名：StationRefreshThread 功能：实时刷新线程
 */
class StationRefreshThread extends Thread {

	final BusLineToStation station;

	StationRefreshThread(BusLineToStation station) {
		this.station = station;
	}

	@Override
	public void run() {
		if (station.switchState == 1 && station.refreshing) {
			station.runLoad();
			station.loadingLines = false;
		} else if (station.switchState == 0 && station.refreshing) {
			station.runLoad();
			Looper.prepare();
			station.handler.sendEmptyMessageDelayed(101,
					station.refreshInterval);
		}
	}
}
