/*
 * Gson type token for BusStationLines; its type information lets Gson parse JSON into that
 * generic-free class.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.google.gson.reflect.TypeToken;
import com.galvotia.cx.trafficjiaxing.data.BusStationLines;

/**
 * 类名：StationLinesCallback 功能：站点经过线路数据的泛型类型标记
 */
class StationLinesCallback extends TypeToken<BusStationLines> {
	final BusLineToStation station;

	StationLinesCallback(BusLineToStation station) {
		this.station = station;
	}

}
