/*
 * Receives Baidu POI search results for the start address typed in BusSelectStart and copies them
 * into a fresh AddressPoint on that activity. Only onGetPoiResult does any work. It fills five
 * parallel lists entry by entry, then tells the activity's handler either to show the list
 * (message 0) or to report no results (message 1).
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.util.Log;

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
import com.galvotia.cx.trafficjiaxing.data.AddressPoint;

import java.util.ArrayList;

class BusSelectStartPoiListener implements MKSearchListener {

	final BusSelectStart station;

	BusSelectStartPoiListener(BusSelectStart busSelectStart) {
		station = busSelectStart;
	}
	
	@Override
	public void onGetAddrResult(MKAddrInfo info, int error) {
	}

	// 百度搜索接口返回结果
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// A non-zero error code and a null result both count as no results.
				if (error != 0 || res == null) {
					// 发送无结果消息给handler
					station.handler.sendEmptyMessage(1);
				} else {
					int listSize = res.getCurrentNumPois();
					Log.e("AAA", listSize + "--------------");
					if (listSize > 0) {
						// Each search replaces the previous AddressPoint with a new one.
						// searchNumber keeps the count the search reported before filtering, so it
						// can be larger than the list sizes.
						station.results = new AddressPoint();
						station.results.searchName = station.startAddress;
						station.results.searchNumber = listSize;
						station.results.name = new ArrayList<String>();
						station.results.address = new ArrayList<String>();
						station.results.lon = new ArrayList<Double>();
						station.results.lat = new ArrayList<Double>();
						station.results.type = new ArrayList<Integer>();
						// Message 0 follows this loop even when every entry is filtered out, so
						// the lists may be empty.
						for (int i = 0; i < listSize; i++) {
							MKPoiInfo item = res.getAllPoi().get(i);
							String name = item.name;
							String address = item.address;
							int poiType = item.ePoiType;
							// 排除嘉善、海盐、海宁、平湖、桐乡的地点
							if (name.contains("嘉善") || address.contains("嘉善")
									|| name.contains("海盐") || address.contains("海盐")
									|| name.contains("海宁") || address.contains("海宁")
									|| name.contains("平湖") || address.contains("平湖")
									|| name.contains("桐乡") || address.contains("桐乡"))
								continue;
							// Entries without a point are skipped, and all five lists are appended
							// together, so index i names the same place in each. Coordinates
							// arrive in millionths of a degree; for example 120750000 / 1e6 =
							// 120.75.
							if (item.pt != null) {
								double lon = (double) item.pt.getLongitudeE6() / 1e6;
								double lat = (double) item.pt.getLatitudeE6() / 1e6;
								station.results.lon.add(lon);
								station.results.lat.add(lat);
								station.results.name.add(name);
								station.results.address.add(address);
								station.results.type.add(poiType);
							}
						}
						// 发送结果给handler
						station.handler.sendEmptyMessage(0);
					} else {
						// Reached when the search succeeded but returned zero POIs.
						station.handler.sendEmptyMessage(1);
					}
				}

			}

			/**
			 * The remaining callbacks exist because MKSearchListener requires them, and they
			 * ignore their results.
			 */
			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result,
					int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result,
					int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int error) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult result, int error) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
			}
}
