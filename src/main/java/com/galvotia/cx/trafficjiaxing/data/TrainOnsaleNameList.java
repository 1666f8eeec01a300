/*
 * Holds an int counter and eight public lists where id and coordinates are numeric but distance is
 * kept as text; clear() resets the counter and drops all eight lists.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class TrainOnsaleNameList {
	public int searchNum;
	public List<String> details;
	public List<Integer> id;
	public List<Double> latitude;
	public List<Double> Longitude;
	public List<String> name;
	public List<String> remark;
	public List<String> serviceType;
	/**
	 * Being a String list, distance needs parsing before any numeric comparison.
	 */
	public List<String> distance;

	public void clear() {
		searchNum = 0;
		if (details != null) {
			details.clear();
			details = null;
		}
		if (id != null) {
			id.clear();
			id = null;
		}
		if (latitude != null) {
			latitude.clear();
			latitude = null;
		}
		if (Longitude != null) {
			Longitude.clear();
			Longitude = null;
		}
		if (name != null) {
			name.clear();
			name = null;
		}
		if (remark != null) {
			remark.clear();
			remark = null;
		}
		if (serviceType != null) {
			serviceType.clear();
			serviceType = null;
		}
		if (distance != null) {
			distance.clear();
			distance = null;
		}
	}

}
