/*
 * Holds congested road data as a counter plus eleven string lists; clear() sets the counter to
 * zero and, for each list that is not null, empties it and then sets the field to null.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

/**
 * 拥堵类
 */
public class NearbyRoadBusyList {

	public int searchName;
	public List<String> direct;
	public List<String> directName;
	public List<String> enable;
	// 终点名称
	public List<String> endName;
	public List<String> id;
	// 道路长度
	public List<String> length;
	public List<String> name;
	public List<String> rank;
	public List<String> speed;
	// 起点名称
	public List<String> startName;
	public List<String> updateTime;

	// 清除拥堵路段信息
	public void clear() {
		searchName = 0;
		if (direct != null) {
			// Calling clear() on the list object before dropping the field means any other code
			// holding the same list also sees it emptied; afterwards every list field is null, and
			// readers must check for that before use.
			direct.clear();
			direct = null;
		}
		if (directName != null) {
			directName.clear();
			directName = null;
		}

		if (enable != null) {
			enable.clear();
			enable = null;
		}

		if (endName != null) {
			endName.clear();
			endName = null;
		}

		if (length != null) {
			length.clear();
			length = null;
		}

		if (id != null) {
			id.clear();
			id = null;
		}
		
		if (name != null) {
			name.clear();
			name = null;
		}

		if (rank != null) {
			rank.clear();
			rank = null;
		}

		if (speed != null) {
			speed.clear();
			speed = null;
		}

		if (startName != null) {
			startName.clear();
			startName = null;
		}

		if (updateTime != null) {
			updateTime.clear();
			updateTime = null;
		}
	}

}
