/*
 * Holds one bus station together with the lines that serve it. Per-line lists such as lineName,
 * lineId, isUp and distance share one index per line, and six nested comingBus lists hold data for
 * the buses approaching on each line. The counting constructor pre-builds one empty inner list per
 * line in each nested list, so later code can call get(i).add(...) for line i without a size
 * check. The no-argument constructor leaves them empty, so get(i) on that object would throw
 * IndexOutOfBoundsException. clear() drops the per-line lists and empties the nested ones.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.ArrayList;
import java.util.List;

public class BusStationLineList {
	// 站点名称
	public String name;
	// 站点id
	public int id;
	// 包含多内公交线路
	public int lineNum;
	// 每条公交线路的名称
	public List<String> lineName;
	public List<String> lineSE;
	public List<Boolean> isUp;
	public List<Boolean> isRing;
	public List<Integer> lineId;
	public List<String> startStationName;
	public List<String> endStationName;
	public List<String> lineType;
	// 离公交站点距离
	public List<Integer> distance;
	// 最近的公交车牌
	public List<String> carNumber;
	// 最近公交车所在位置
	public List<String> stationName;
	// 时间
	public List<String> latestTime;
	// 离公交站点距离
	public List<String> startDistance;
	// 最近的公交状态描述
	public List<Integer> carState;
	public List<Integer> lineDirect;
	// 站点经纬度
	public double lon;
	public double lat;

	// 即将到站车辆信息：外层列表按线路下标，内层列表存放该线路上各车辆的对应字段
	public ArrayList<ArrayList<String>> comingBusStationName = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<Integer>> comingBusDistance = new ArrayList<ArrayList<Integer>>();
	public ArrayList<ArrayList<Integer>> comingBusStationIndex = new ArrayList<ArrayList<Integer>>();
	public ArrayList<ArrayList<Integer>> comingBusCongestionDegree = new ArrayList<ArrayList<Integer>>();
	public ArrayList<ArrayList<Integer>> comingBusDriveState = new ArrayList<ArrayList<Integer>>();
	public ArrayList<ArrayList<String>> comingBusCarNumber = new ArrayList<ArrayList<String>>();

	// 构造函数
	public BusStationLineList(int listCount) {
		// For example, listCount 3 gives each of the six outer lists three empty inner lists at
		// indices 0 to 2. A listCount of 0 or below leaves them empty because the loop body never
		// runs.
		for (int i = 0; i < listCount; i++) {
			// New inner lists are created on every pass, so no two lines share an inner list and
			// an add for one line never shows up under another.
			ArrayList<Integer> distance = new ArrayList<Integer>();
			ArrayList<String> stationName = new ArrayList<String>();
			ArrayList<Integer> StationIndex = new ArrayList<Integer>();
			ArrayList<Integer> CongestionDegree = new ArrayList<Integer>();
			ArrayList<Integer> DriveState = new ArrayList<Integer>();
			ArrayList<String> CarNumber = new ArrayList<String>();

			comingBusDistance.add(distance);
			comingBusStationName.add(stationName);
			comingBusStationIndex.add(StationIndex);
			comingBusCongestionDegree.add(CongestionDegree);
			comingBusDriveState.add(DriveState);
			comingBusCarNumber.add(CarNumber);
		}
		// Prints the sizes of two outer lists to standard output as a trace. After the loop, both
		// sizes equal listCount when it is positive.
		System.out.println("^^^^^^^^^^ initComingBusInfo: length is "
				+ comingBusDistance.size() + ", " + comingBusStationName.size());
	}

	public BusStationLineList() {
	}

	/**
	 * startStationName, endStationName, latestTime, startDistance, lineDirect, lon and lat are not
	 * touched here and keep their values.
	 */
	public void clear() {
		name = null;
		id = 0;
		lineNum = 0;

		if (lineName != null) {
			lineName.clear();
			lineName = null;
		}
		
		if (lineSE != null) {
			lineSE.clear();
			lineSE = null;
		}
		
		if (isUp != null) {
			isUp.clear();
			isUp = null;
		}
		
		if (isRing != null) {
			isRing.clear();
			isRing = null;
		}
		
		if (lineId != null) {
			lineId.clear();
			lineId = null;
		}
		
		if (lineType != null) {
			lineType.clear();
			lineType = null;
		}
		
		if (distance != null) {
			distance.clear();
			distance = null;
		}
		
		if (carNumber != null) {
			carNumber.clear();
			carNumber = null;
		}
		
		if (stationName != null) {
			stationName.clear();
			stationName = null;
		}
		
		if (carState != null) {
			carState.clear();
			carState = null;
		}

		// comingBusStationName and comingBusDistance are emptied but kept, so they can be refilled
		// directly. The other four nested lists are set to null and must be assigned new lists
		// before they are used again.
		if (comingBusStationName != null) {
			comingBusStationName.clear();
		}
		
		if (comingBusDistance != null) {
			comingBusDistance.clear();
		}
		
		if (comingBusStationIndex != null) {
			comingBusStationIndex.clear();
			comingBusStationIndex = null;
		}
		
		if (comingBusCongestionDegree != null) {
			comingBusCongestionDegree.clear();
			comingBusCongestionDegree = null;
		}
		
		if (comingBusDriveState != null) {
			comingBusDriveState.clear();
			comingBusDriveState = null;
		}
		
		if (comingBusCarNumber != null) {
			comingBusCarNumber.clear();
			comingBusCarNumber = null;
		}
	}

}
