/*
 * Holds the stations of a personal bus-board line as a counter plus lists of station ids, names,
 * indexes, latitudes and longitudes. clear() sets the counter to zero and empties then nulls each
 * list that is not null, so the fields read null afterwards.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

/**
 * 个人公交电子站牌线路站点
 */
public class PersonalBusStation {
	public int searchName;
	public List<Integer> StationId;
	public List<String> StationName;
	public List<Integer> StationIndex;
	public List<Double> Latitude;
	public List<Double> Longitude;

	// 清除相关公交路线站点信息
	public void clear() {
		searchName = 0;
		if (StationName != null) {
			StationName.clear();
			StationName = null;
		}

		if (StationId != null) {
			StationId.clear();
			StationId = null;
		}
		if (StationIndex != null) {
			StationIndex.clear();
			StationIndex = null;
		}
		if (Longitude != null) {
			Longitude.clear();
			Longitude = null;
		}
		if (Latitude != null) {
			Latitude.clear();
			Latitude = null;
		}
	}
}
