/*
 * Holds bus arrival data as parallel lists, one index per vehicle across distance, stationIndex,
 * CongestionDegree, DriveState, CarNumber and StationName, alongside searchName and Time. clear()
 * resets the scalars and then empties and drops each list, skipping any that are already null.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class BusArriveList {
	// 定义巴士到达数据
	public int searchName;
	public String Time;
	public List<Integer> distance;
	public List<Integer> stationIndex;
	public List<Integer> CongestionDegree;
	public List<Integer> DriveState;
	public List<String> CarNumber;
	public List<String> StationName;

	public void clear() {
		searchName = 0;
		// Time is reset to an empty string rather than null, so string methods can still be called
		// on it after clear().
		Time = "";

		if (distance != null) {
			distance.clear();
			distance = null;
		}

		if (stationIndex != null) {
			stationIndex.clear();
			stationIndex = null;
		}

		if (CongestionDegree != null) {
			CongestionDegree.clear();
			CongestionDegree = null;
		}

		if (DriveState != null) {
			DriveState.clear();
			DriveState = null;
		}

		if (CarNumber != null) {
			CarNumber.clear();
			CarNumber = null;
		}

		if (StationName != null) {
			StationName.clear();
			StationName = null;
		}

	}

}
