/*
 * Receives POI search results for a destination and stores them in a new AddressPoint on
 * BusSelectEnd, tagged with the searched endName. Only the POI callback does any work. A result is
 * dropped if its name or address contains any of the five listed place names, or if it has no
 * point, so the stored lists can be shorter than the hit count. The handler then gets message 0
 * after filtering, or message 1 on an error, a null result or no hits.
 */
package com.galvotia.cx.trafficjiaxing.bus;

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

/**
 * 类名：SelectEndPoiSearchListener 
 * 功能：对地图进行POI搜索的监听
 */
class SelectEndPoiSearchListener implements MKSearchListener {
	final BusSelectEnd selectEnd;

	SelectEndPoiSearchListener(BusSelectEnd selectEnd) {
		this.selectEnd = selectEnd;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	/**
	 * 具体搜索操作，并将获得的搜索结果返回给数据结构AddressPoint
	 */
	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		if (error != 0 || res == null) {
			selectEnd.handler.sendEmptyMessage(1);
			return;
		}
		// 检索成功，则可获取检索结果
		int nums = res.getCurrentNumPois();
		if (nums > 0) {
			selectEnd.addressResults = new AddressPoint();
			selectEnd.addressResults.searchName=selectEnd.endName;
			// searchNumber keeps the raw hit count nums even when the filter below drops entries;
			// the number of kept entries is the size of the lists.
			selectEnd.addressResults.searchNumber = nums;
			selectEnd.addressResults.name = new ArrayList<String>();
			selectEnd.addressResults.address = new ArrayList<String>();
			selectEnd.addressResults.lon = new ArrayList<Double>();
			selectEnd.addressResults.lat = new ArrayList<Double>();
			selectEnd.addressResults.type = new ArrayList<Integer>();
			// Each kept result adds one entry to all five lists, so a single index covers name,
			// address, lon, lat and type.
			for (int i = 0; i < nums; i++) {
				MKPoiInfo mkPoiInfo = res.getAllPoi().get(i);
				String name = mkPoiInfo.name;
				String address = mkPoiInfo.address;
				int ePoiType = mkPoiInfo.ePoiType;
				System.out.println("mkPoiInfo.address--->" + mkPoiInfo.address
						+ "---name-->" + name);
				// 排除下属县市的结果
				if (!name.contains("嘉善") && !address.contains("嘉善")
						&& !name.contains("海盐") && !address.contains("海盐")
						&& !name.contains("海宁") && !address.contains("海宁")
						&& !name.contains("平湖") && !address.contains("平湖")
						&& !name.contains("桐乡") && !address.contains("桐乡")) {
					// A result with no point is skipped before anything is added, which keeps all
					// five lists the same length.
					if (mkPoiInfo.pt == null) {
						continue;
					}
					double lon = mkPoiInfo.pt.getLongitudeE6() / 1e6;
					double lat = mkPoiInfo.pt.getLatitudeE6() / 1e6;
					selectEnd.addressResults.lon.add(lon);
					selectEnd.addressResults.lat.add(lat);
					System.out.println("name=" + name + " lon=" + lon
							+ " lat=" + lat);
					selectEnd.addressResults.name.add(name);
					selectEnd.addressResults.address.add(address);
					selectEnd.addressResults.type.add(ePoiType);
					System.out.println("ePoiType=" + ePoiType + " address="
							+ address);
				}
			}
			// Message 0 is sent even when every result was filtered out, in which case the lists
			// are empty.
			selectEnd.handler.sendEmptyMessage(0);
		} else {
			selectEnd.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
	}
}
