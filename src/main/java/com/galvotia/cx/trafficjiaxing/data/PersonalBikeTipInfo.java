/*
 * Holds bike reminder records as a counter plus lists for hour, minute, reminder day, state, id,
 * phone, sequence, and station id, name and address. clear() sets the counter to zero and, for
 * each list that is not null, empties it in place and then sets the field to null, so readers must
 * handle null lists afterwards.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

/**
 * 个人单车数据存放
 */
public class PersonalBikeTipInfo {
	public int searchName;
	public List<Integer> Hour;
	public List<Integer> Id;
	public List<Integer> State;
	public List<Integer> Minute;
	public List<String> Phone;
	public List<Integer> RemindDay;
	public List<String> Sequence;
	public List<Integer> StationId;
	public List<String> StationName;
	public List<String> StationAddress;

	// 清除单车提醒信息
	public void clear() {
		searchName = 0;
		if (Hour != null) {
			Hour.clear();
			Hour = null;
		}
		if (Id != null) {
			Id.clear();
			Id = null;
		}

		if (State != null) {
			State.clear();
			State = null;
		}
		if (Minute != null) {
			Minute.clear();
			Minute = null;
		}

		if (Phone != null) {
			Phone.clear();
			Phone = null;
		}
		if (RemindDay != null) {
			RemindDay.clear();
			RemindDay = null;
		}
		if (Sequence != null) {
			Sequence.clear();
			Sequence = null;
		}
		if (StationId != null) {
			StationId.clear();
			StationId = null;
		}
		if (StationName != null) {
			StationName.clear();
			StationName = null;
		}
		if (StationAddress != null) {
			StationAddress.clear();
			StationAddress = null;
		}
	}

}
