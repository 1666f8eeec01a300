/*
 * Holds bus lines for the personal stop board as a counter plus lists of ids, names, ring flags,
 * and Up- and Down-prefixed start and end station ids and names. clear() sets the counter to zero
 * and, for each list that is not null, empties it and then sets the field to null.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

/**
 * 个人公交电子站牌线路
 */
public class PersonalBusLine {
	/**
	 * The counter is spelled serachName here, unlike searchName in the sibling classes, so any
	 * code that reads or resets it must use this spelling.
	 */
	public int serachName;
	public List<Integer> DownEndStationId;
	public List<String> DownEndStationName;
	public List<Integer> DownStartStationId;
	public List<String> DownStartStationName;
	public List<Integer> Id;
	public List<Boolean> IsRing;
	public List<Integer> UpEndStationId;
	public List<String> UpEndStationName;
	public List<Integer> UpStartStationId;
	public List<String> UpStartStationName;
	public List<String> Name;

	// 清除相关公交路线信息
	public void clear() {
		serachName = 0;
		// Station ids are Integer lists and names are String lists; each is emptied in place
		// before its field is nulled, so other holders of the same list object see it as empty.
		if (DownEndStationId != null) {
			DownEndStationId.clear();
			DownEndStationId = null;
		}
		if (DownEndStationName != null) {
			DownEndStationName.clear();
			DownEndStationName = null;
		}

		if (DownStartStationId != null) {
			DownStartStationId.clear();
			DownStartStationId = null;
		}
		if (DownStartStationName != null) {
			DownStartStationName.clear();
			DownStartStationName = null;
		}

		if (Id != null) {
			Id.clear();
			Id = null;
		}
		if (IsRing != null) {
			IsRing.clear();
			IsRing = null;
		}
		if (UpEndStationId != null) {
			UpEndStationId.clear();
			UpEndStationId = null;
		}
		if (UpEndStationName != null) {
			UpEndStationName.clear();
			UpEndStationName = null;
		}
		if (UpStartStationId != null) {
			UpStartStationId.clear();
			UpStartStationId = null;
		}
		if (UpStartStationName != null) {
			UpStartStationName.clear();
			UpStartStationName = null;
		}
		if (Name != null) {
			Name.clear();
			Name = null;
		}

	}

}
