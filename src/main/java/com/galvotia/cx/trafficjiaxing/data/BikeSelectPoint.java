/*
 * Holds selected bike-station results as parallel lists, one index per station across id, name,
 * lon, lat, countAble, rendCount and the rest, with searchName and searchNumber recorded for the
 * query. clear() empties and drops each list but leaves searchName and searchNumber as they are.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

// 拆分类  自行车地址数据
public class BikeSelectPoint {
	public String searchName = null;
	public int searchNumber = 0;
	public List<Integer> id;
	public List<String> name;
	public List<String> areaName;
	public List<Integer> count;
	public List<Integer> countAble;
	public List<String> address;
	public List<String> serviceTime;
	public List<Boolean> isAllDay;
	public List<Boolean> personDuty;
	public List<String> stationPhone;
	public List<Double> lon;
	public List<Double> lat;
	public List<Integer> distance;
	public List<Integer> rendCount;

	/**
	 * Each list is emptied before it is set to null, so a caller still holding one of these lists
	 * sees it empty afterwards. Lists that are already null are skipped.
	 */
	public void clear() {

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

		if (countAble != null) {
			countAble.clear();
			countAble = null;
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

		if (rendCount != null) {
			rendCount.clear();
			rendCount = null;
		}
	}
}
