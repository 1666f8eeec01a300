/*
 * Holds points-exchange records as a counter with phone and Time string lists; clear() sets the
 * counter to zero, then empties and nulls both lists.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

/**
 * 积分兑换数据存放
 */
public class PersonalAwardInfo {
	public int searchName;
	public List<String> phone;
	public List<String> Time;

	// 清除积分记录信息
	public void clear() {
		searchName = 0;
		if (phone != null) {
			phone.clear();
			phone = null;
		}

		if (Time != null) {
			Time.clear();
			Time = null;
		}
	}
}
