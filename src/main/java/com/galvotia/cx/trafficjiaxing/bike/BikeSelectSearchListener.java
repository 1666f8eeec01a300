/*
 * Receives Baidu map search callbacks for BikeSelect and uses only the POI result. The POIs are
 * copied into a new stationPoint, with entries that mention certain nearby place names dropped.
 * The listener then signals BikeSelect's handler with 0 for results or 1 for failure or no
 * matches. All other callbacks are empty.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.galvotia.cx.trafficjiaxing.data.BikeSelectPoint;

import java.util.ArrayList;

class BikeSelectSearchListener implements MKSearchListener {
	final BikeSelect bikeSelect;
	
	BikeSelectSearchListener(BikeSelect blaBikeSelect) {
		bikeSelect = blaBikeSelect;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {}

	@Override
	public void onGetPoiDetailSearchResult(final int type, final int error) {}

	@Override
	public void onGetPoiResult(final MKPoiResult res, final int type, final int error) {
		// A nonzero error code or a null result is treated as no match and sends message 1.
		if (error == 0 && res != null) {
			// 找到地点, 将结果保存至stationPoint中
			int count = res.getCurrentNumPois();
			if (count > 0) {
				// A fresh BikeSelectPoint replaces any earlier results, so the lists are never
				// appended across searches.
				bikeSelect.stationPoint = new BikeSelectPoint();
				bikeSelect.stationPoint.searchName = bikeSelect.stationKey;
				// searchNumber records the count before filtering, so it can be larger than the
				// number of entries actually stored.
				bikeSelect.stationPoint.searchNumber = count;
				bikeSelect.stationPoint.name = new ArrayList<String>();
				bikeSelect.stationPoint.address = new ArrayList<String>();
				bikeSelect.stationPoint.lon = new ArrayList<Double>();
				bikeSelect.stationPoint.lat = new ArrayList<Double>();
				for (int i = 0; i < count; i++) {
					MKPoiInfo poiInfo = res.getAllPoi().get(i);
					String name = poiInfo.name;
					String address = poiInfo.address;
					int ePoiType = poiInfo.ePoiType;
					// A POI is skipped if its name or address contains any of the five listed
					// place names.
					if(name.contains("嘉善") || address.contains("嘉善") || name.contains("海盐") 
							|| address.contains("海盐") || name.contains("海宁") || address.contains("海宁")
							|| name.contains("平湖") || address.contains("平湖") || name.contains("桐乡") 
							|| address.contains("桐乡")) {
						continue;
					}
					// Entries without coordinates are dropped. The four lists receive an item
					// together or not at all, which keeps them aligned by index.
					if(poiInfo.pt != null) {
						// Coordinates come in millionths of a degree; for example, 120750000 / 1e6
						// gives 120.75.
						double lon = poiInfo.pt.getLongitudeE6() / 1e6;
						double lat = poiInfo.pt.getLatitudeE6() / 1e6;
						bikeSelect.stationPoint.lon.add(lon);
						bikeSelect.stationPoint.lat.add(lat);
						bikeSelect.stationPoint.name.add(name);
						bikeSelect.stationPoint.address.add(address);
						System.out.println("ePoiType=" + ePoiType + " lat=" + address);
					}
				}
				// Message 0 is sent even when filtering removed every POI, leaving all the lists
				// empty.
				bikeSelect.handler.sendEmptyMessage(0);
			} else {
				bikeSelect.handler.sendEmptyMessage(1);
			}
		} else {
			bikeSelect.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {}

}
