/*
 * Holds a count with date and message string lists; clear() sets the count to zero, then empties
 * and nulls both lists.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

/**
 * 临时事故
 */
public class NearbyRoadAccidentList {

	public int searchNum;
	public List<String> date;
	public List<String> message;

	// 清除临时路况的时间和信息
	public void clear() {
		searchNum = 0;
		if (date != null) {
			date.clear();
			date = null;
		}

		if (message != null) {
			message.clear();
			message = null;
		}
	}

}
