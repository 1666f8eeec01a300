/*
 * Holds a count and a list of station ids; clear() zeroes the count and then empties and drops the
 * list.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

// 定义乘车站点相关信息
public class BusToStation {
	public int number;
	public List<Integer> stationId;

	public void clear() {
		number = 0;

		if (stationId != null) {
			stationId.clear();
			stationId = null;
		}
	}
}
