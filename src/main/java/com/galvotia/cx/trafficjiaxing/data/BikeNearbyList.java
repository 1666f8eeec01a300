/*
 * Holds nearby bike-station results as parallel lists, where each index across id, name, lon, lat,
 * distance and the other lists describes one station; searchNumber and ids sit alongside them.
 * clear() zeroes searchNumber, empties and drops each list, and then drops ids, which returns
 * every field to the value a new instance has so the object can be refilled.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class BikeNearbyList {
	// 定义自行车附近点数据
	public int searchNumber;
	public String ids;
	public List<Integer> id;
	public List<String> name;
	public List<String> areaName;
	public List<Integer> count;
	public List<String> address;
	public List<String> serviceTime;
	public List<Boolean> isAllDay;
	public List<Boolean> personDuty;
	public List<String> stationPhone;
	public List<Double> lon;
	public List<Double> lat;
	public List<Integer> distance;
	public List<Integer> hasCount;
	public List<String> info;

	/**
	 * The null checks let clear() run on an object whose lists were never filled, or run twice.
	 * Clearing before nulling also empties any list that another object still references.
	 */
	public void clear() {

		searchNumber = 0;

		if (id != null) {
			id.clear();
			id = null;
		}

		if (name != null) {
			name.clear();
			name = null;
		}

		if (areaName != null) {
			areaName.clear();
			areaName = null;
		}

		if (count != null) {
			count.clear();
			count = null;
		}

		if (address != null) {
			address.clear();
			address = null;
		}

		if (serviceTime != null) {
			serviceTime.clear();
			serviceTime = null;
		}

		if (isAllDay != null) {
			isAllDay.clear();
			isAllDay = null;
		}

		if (personDuty != null) {
			personDuty.clear();
			personDuty = null;
		}

		if (stationPhone != null) {
			stationPhone.clear();
			stationPhone = null;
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

		if (hasCount != null) {
			hasCount.clear();
			hasCount = null;
		}

		if (info != null) {
			info.clear();
			info = null;
		}

		ids = null;
	}
}
