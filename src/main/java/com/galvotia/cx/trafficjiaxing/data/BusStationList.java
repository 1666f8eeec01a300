/*
 * Holds bus-station search results as parallel lists, one index per station across stationName,
 * stationReName, stationId, stationLon, stationLat and stationInfo. clear() resets searchName to
 * null and searchNumber to 0, then empties and drops each list, skipping any that are already
 * null.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

// 公交站点
public class BusStationList {
	public String searchName;
	public int searchNumber;
	public List<String> stationName;
	public List<String> stationReName;
	public List<Integer> stationId;
	public List<Double> stationLon;
	public List<Double> stationLat;
	public List<String> stationInfo;

	public void clear() {
		searchName = null;
		searchNumber = 0;

		if (stationName != null) {
			stationName.clear();
			stationName = null;
		}

		if (stationReName != null) {
			stationReName.clear();
			stationReName = null;
		}

		if (stationId != null) {
			stationId.clear();
			stationId = null;
		}

		if (stationLon != null) {
			stationLon.clear();
			stationLon = null;
		}

		if (stationLat != null) {
			stationLat.clear();
			stationLat = null;
		}

		if (stationInfo != null) {
			stationInfo.clear();
			stationInfo = null;
		}
	}
	
}
