/*
 * Holds one bus line's details: name, type, up and down lengths, intervals and service times,
 * fares, and its stations as parallel stationName, stationId, stationLon and stationLat lists.
 * clear() nulls the string fields except remark and drops the station lists. The numeric fields,
 * isRing and isUp keep their values.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class BusLineStationList {
	// 定义公交路线上的站点数据
	public String name;
	public String type;
	public int stationNum;
	public String SE;
	public int LineupLength;
	public int LineupIntervalTime;
	public String upStartTime;
	public String upEndTime;
	public int LinedownLength;
	public int LinedownIntervalTime;
	public String downStartTime;
	public String downEndTime;
	public boolean isRing;
	public int id;
	public double price;
	public double seasonPrice;
	public String icCard;
	public String remark;
	public List<String> stationName;
	public List<Integer> stationId;
	public List<Double> stationLon;
	public List<Double> stationLat;
	/**
	 * isUp starts true, and clear() does not reset it, so a reused object keeps the last direction
	 * that was set.
	 */
	public boolean isUp = true;

	public void clear() {
		name = null;
		type = null;
		upStartTime = null;
		upEndTime = null;
		downStartTime = null;
		downEndTime = null;
		SE = null;
		icCard = null;

		if (stationName != null) {
			stationName.clear();
			stationName = null;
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
	}
}
