// Stand-in for the Baidu search SDK's MKPoiInfo: one place found by a place search.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public GeoPoint pt;
	/** 0 an ordinary place, 1 a bus station. */
	public int ePoiType;
}
