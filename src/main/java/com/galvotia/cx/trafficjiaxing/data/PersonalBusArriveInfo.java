/*
 * Holds bus-arrival reminder records spread across eighteen lists, with one record at the same
 * index in each list, along with the searchName counter. clear() drops everything, and delete(i)
 * removes one record by taking index i out of every non-empty list and lowering the counter by
 * one. Keeping all the lists the same length is what lets one index name one record across them.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

/**
 * 来车预约
 */
public class PersonalBusArriveInfo {
	/**
	 * This counter is lowered by one on each delete call and set to 0 by clear; nothing here ties
	 * it to the list sizes.
	 */
	public int searchName;
	public List<Integer> Direct;
	public List<String> DirectName;
	public List<Integer> Hour;
	public List<Integer> Distance;
	public List<Integer> Id;
	public List<Integer> Index;
	public List<Integer> LineId;
	public List<String> LineName;
	public List<Integer> Minute;
	public List<String> Phone;
	public List<Integer> RemindDay;
	public List<Integer> State;
	public List<String> Sequence;
	public List<Integer> StationId;
	public List<String> StationName;
	public List<Integer> StationIndex;
	public List<Double> Latitude;
	public List<Double> Longitude;

	// 清除来车预约服务信息
	public void clear() {
		// Each list is emptied in place before its field is nulled, so another holder of the same
		// list sees it as empty; after clear, delete finds only null lists and skips them all.
		searchName = 0;
		if (Direct != null) {
			Direct.clear();
			Direct = null;
		}
		if (DirectName != null) {
			DirectName.clear();
			DirectName = null;
		}

		if (Hour != null) {
			Hour.clear();
			Hour = null;
		}
		if (StationIndex != null) {
			StationIndex.clear();
			StationIndex = null;
		}

		if (Id != null) {
			Id.clear();
			Id = null;
		}
		if (Index != null) {
			Index.clear();
			Index = null;
		}
		if (LineId != null) {
			LineId.clear();
			LineId = null;
		}
		if (LineName != null) {
			LineName.clear();
			LineName = null;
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

		if (State != null) {
			State.clear();
			State = null;
		}
		if (Distance != null) {
			Distance.clear();
			Distance = null;
		}

		if (Latitude != null) {
			Latitude.clear();
			Latitude = null;
		}
		if (Longitude != null) {
			Longitude.clear();
			Longitude = null;
		}

	}

	// 删除相关索引
	public void delete(int i) {
		// The counter drops before any list is touched, even when every list is empty, so repeated
		// calls on an empty object take it below 0.
		searchName--;
		// An int argument selects the remove-by-index overload even on List<Integer>; passing an
		// Integer object would instead remove the first equal value.
		if ((Direct != null) && (Direct.size() != 0)) {
			Direct.remove(i);
		}
		if ((DirectName != null) && (DirectName.size() != 0)) {
			DirectName.remove(i);
		}

		if ((StationIndex != null) && (StationIndex.size() != 0)) {
			StationIndex.remove(i);
		}
		if ((Hour != null) && (Hour.size() != 0)) {
			Hour.remove(i);
		}

		if ((Id != null) && (Id.size() != 0)) {
			Id.remove(i);
		}
		if ((Index != null) && (Index.size() != 0)) {
			Index.remove(i);
		}
		if ((LineId != null) && (LineId.size() != 0)) {
			LineId.remove(i);
		}
		if ((LineName != null) && (LineName.size() != 0)) {
			LineName.remove(i);
		}
		if ((Minute != null) && (Minute.size() != 0)) {
			Minute.remove(i);
		}

		if ((Phone != null) && (Phone.size() != 0)) {
			Phone.remove(i);
		}
		if ((RemindDay != null) && (RemindDay.size() != 0)) {
			RemindDay.remove(i);
		}
		if ((Sequence != null) && (Sequence.size() != 0)) {
			Sequence.remove(i);
		}
		if ((StationId != null) && (StationId.size() != 0)) {
			StationId.remove(i);
		}
		if ((StationName != null) && (StationName.size() != 0)) {
			StationName.remove(i);
		}

		if ((State != null) && (State.size() != 0)) {
			State.remove(i);
		}
		if ((Distance != null) && (Distance.size() != 0)) {
			Distance.remove(i);
		}
		if ((Latitude != null) && (Latitude.size() != 0)) {
			Latitude.remove(i);
		}
		if ((Longitude != null) && (Longitude.size() != 0)) {
			Longitude.remove(i);
		}

	}

}
