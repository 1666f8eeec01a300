/*
 * Holds queried road data in which enable flags and speeds come as separate fromTo and toFrom
 * lists, alongside ids, names, lengths, start and end names, rank and update times. clear() sets
 * the counter to zero and empties and nulls each list that is not null.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.io.Serializable;
import java.util.List;

public class NearbyRoadQueryList implements Serializable {
	/**
	 * With a fixed serialVersionUID of 1L, Java serialization accepts stored forms as long as this
	 * value stays the same; the List fields are written along with the object, which works only if
	 * their list implementations are serializable.
	 */
	private static final long serialVersionUID = 1L;

	public int searchNumber;
	public List<Integer> id;
	public List<String> name;
	public List<Double> length;
	public List<String> startName;
	public List<String> endName;
	public List<String> rank;
	public List<Boolean> fromToEnable;
	public List<Boolean> toFromEnable;
	public List<Double> fromToSpeed;
	public List<Double> toFromSpeed;
	public List<String> updateTime;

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
		if (rank != null) {
			rank.clear();
			rank = null;
		}
		if (fromToEnable != null) {
			fromToEnable.clear();
			fromToEnable = null;
		}
		if (toFromEnable != null) {
			toFromEnable.clear();
			toFromEnable = null;
		}

		if (fromToSpeed != null) {
			fromToSpeed.clear();
			fromToSpeed = null;
		}
		
		if (toFromSpeed != null) {
			toFromSpeed.clear();
			toFromSpeed = null;
		}
		if (updateTime != null) {
			updateTime.clear();
			updateTime = null;
		}
	}
}
