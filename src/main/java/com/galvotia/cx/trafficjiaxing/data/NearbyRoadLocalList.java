/*
 * Holds local road condition data as a counter and ten lists, each typed for its column: integer
 * ids, double lengths, distances and speeds, boolean enable flags, and string names, rank and
 * update times. clear() sets the counter to zero and empties and nulls each list that is not null.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

/**
 * 本地路况
 */
public class NearbyRoadLocalList {
	public int searchNumber;
	public List<Integer> id;
	public List<String> name;
	public List<Double> length;
	public List<String> startName;
	public List<String> endName;
	public List<Double> distance;
	public List<String> rank;
	public List<Boolean> enable;
	public List<Double> speed;
	public List<String> updateTime;

	public void clear() {
		searchNumber = 0;
		// Each list is emptied in place before its field is nulled, so another holder of the same
		// list object also sees it as empty.
		if (id != null) {
			id.clear();
			id = null;
		}
		if (name != null) {
			name.clear();
			name = null;
		}
		if (length != null) {
			length.clear();
			length = null;
		}
		if (startName != null) {
			startName.clear();
			startName = null;
		}
		
		if (endName != null) {
			endName.clear();
			endName = null;
		}
		
		if (distance != null) {
			distance.clear();
			distance = null;
		}
		
		if (rank != null) {
			rank.clear();
			rank = null;
		}
		
		if (enable != null) {
			enable.clear();
			enable = null;
		}
		
		if (speed != null) {
			speed.clear();
			speed = null;
		}
		
		if (distance != null) {
			distance.clear();
			distance = null;
		}
		
		if (updateTime != null) {
			updateTime.clear();
			updateTime = null;
		}
	}
}
