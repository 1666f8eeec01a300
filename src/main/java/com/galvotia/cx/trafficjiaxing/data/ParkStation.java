/*
 * Holds car park data as a counter plus lists of names, ids, lon and lat coordinates, addresses,
 * distances, types and states. clear() sets the counter to zero and empties and nulls name, id,
 * lon, lat and distance, while address, type and state keep their contents.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

/**
 * 社会停车场
 */
public class ParkStation {

	public int searchNumber;
	public List<String> name;
	public List<Integer> id;
	public List<Double> lon;
	public List<Double> lat;
	public List<String> address;
	public List<Integer> distance;
	public List<String> type;
	public List<Integer> state;

	public void clear() {
		searchNumber = 0;
		if (name != null) {
			name.clear();
			name = null;
		}
		if (id != null) {
			id.clear();
			id = null;
		}

		if (lon != null) {
			lon.clear();
			lon = null;
		}
		if (lat != null) {
			lat.clear();
			lat = null;
		}

		if (distance != null) {
			distance.clear();
			distance = null;
		}
	}
}
