// Stand-in for the Baidu search SDK's MKPoiResult: the current page of places found.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> pois;

	MKPoiResult(ArrayList<MKPoiInfo> pois) {
		this.pois = pois;
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}

	public int getCurrentNumPois() {
		return pois.size();
	}
}
