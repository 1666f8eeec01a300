/*
 * Captures BusStationLines as a Gson type token, so Gson can parse JSON into that class for
 * BusStation1.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.galvotia.cx.trafficjiaxing.data.BusStationLines;

class BusStation1LinesLoader extends com.google.gson.reflect.TypeToken<BusStationLines> {

	final BusStation1 station;

	BusStation1LinesLoader(BusStation1 busStation1) {
		station = busStation1;
	}
}
