/*
 * Pairs one Station with its List of LineList entries, exposed through getters and setters.
 * clear() empties the line list in place, keeping the same reference, and leaves Station
 * unchanged. toString() calls toString() on both fields, so both must be set before it is used.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class BusStationLines {

	private Station Station;
	private List<LineList> LineList;

	public void clear() {
		if (LineList != null) {
			LineList.clear();
		}
	}

	public List<LineList> getLineList() {
		return LineList;
	}

	public Station getStation() {
		return Station;
	}

	public void setLineList(List<LineList> lineList) {
		LineList = lineList;
	}

	public void setStation(Station station) {
		Station = station;
	}

	@Override
	public String toString() {
		return "BusStationLines [Station=" + Station.toString()
				+ ", LineList=" + LineList.toString() + "]";
	}

}
