/*
 * Holds nearby bus-station results as parallel lists, one index per station across name, reName,
 * id, lon, lat, distance and info. clear() resets searchNumber to 0 and then empties and drops
 * each list, skipping any that are already null.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

// 定义查询附近的公交站点数据
public class BusNearbyStationList {
	public int searchNumber;
	public List<String> name;
	public List<String> reName;
	public List<Integer> id;
	public List<Double> lon;
	public List<Double> lat;
	public List<Integer> distance;
	public List<String> info;

	public void clear() {
		searchNumber = 0;

		if (name != null) {
			name.clear();
			name = null;
		}

		if (reName != null) {
			reName.clear();
			reName = null;
		}

		if (id != null) {
			id.clear();
			id = null;
		}

		if (lon != null) {
			lon.clear();
			lon = null;
		}

		if (lat != null) {
			lat.clear();
			lat = null;
		}

		if (distance != null) {
			distance.clear();
			distance = null;
		}

		if (info != null) {
			info.clear();
			info = null;
		}
	}
}
