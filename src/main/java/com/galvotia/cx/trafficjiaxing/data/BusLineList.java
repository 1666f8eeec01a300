/*
 * Holds bus line search results as parallel lists, one index per line across name, id,
 * startStationId, endStationId, SE, isUp and isRing. clear() restores searchName and searchNumber
 * to their defaults and then drops each list.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class BusLineList {
	// 定义查找公交线路名称的时候返回
	public String searchName; // 值为空的话表示是上行还是下行，否则表示包含搜索名称的线路
	public int searchNumber; // 上行还是下行的ID，为0的话表示上行，为1的话表示下行
	public List<String> name;
	public List<Integer> id;
	public List<Integer> startStationId;
	public List<Integer> endStationId;
	public List<String> SE;
	public List<Boolean> isUp;
	public List<Boolean> isRing;

	/**
	 * Lists are emptied before they are nulled, so any shared reference sees an empty list. Lists
	 * that are already null are skipped.
	 */
	public void clear() {
		searchName = null; // 值为空的话表示是上行还是下行，否则表示包含搜索名称的线路
		searchNumber = 0; // 上行还是下行的ID，为0的话表示上行，为1的话表示下行
		
		if (name != null) {
			name.clear();
			name = null;
		}
		
		if (id != null) {
			id.clear();
			id = null;
		}
		
		if (startStationId != null) {
			startStationId.clear();
			startStationId = null;
		}
		
		if (endStationId != null) {
			endStationId.clear();
			endStationId = null;
		}
		
		if (SE != null) {
			SE.clear();
			SE = null;
		}
		
		if (isUp != null) {
			isUp.clear();
			isUp = null;
		}
		
		if (isRing != null) {
			isRing.clear();
			isRing = null;
		}
	}
}
