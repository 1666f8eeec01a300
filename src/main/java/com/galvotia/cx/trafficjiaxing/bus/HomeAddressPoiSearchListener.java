/*
 * Receives POI search results for an address typed on the home or company setup screen and copies
 * them into a new AddressPoint on that activity. Only the POI callback does any work. The outcome
 * reaches the activity through its handler: message 0 once the results are stored, and message 1
 * on an error, a null result or zero hits. The name, address, lon and lat lists share one index,
 * which the item click listener depends on.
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
 * 类名：HomeAddressPoiSearchListener 
 * 功能：在地图搜索所输入地址所在大致位置
 */
class HomeAddressPoiSearchListener implements MKSearchListener {

	final BusSelectHomeAddress addressActivity;

	HomeAddressPoiSearchListener(BusSelectHomeAddress addressActivity) {
		this.addressActivity = addressActivity;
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
	 * 探索操作，并将获取的值传给数据结构AddressPoint
	 */
	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		if (error != 0 || res == null) {
			addressActivity.handler.sendEmptyMessage(1);
			return;
		}
		// 检索成功，则可获取检索结果
		int nums = res.getCurrentNumPois();
		// With no hits, the previous results object is left as it was and only message 1 is sent.
		if (nums > 0) {
			// A new AddressPoint replaces the old one, so old rows never mix with new ones, and
			// the handler message goes out only after every list is filled.
			addressActivity.results = new AddressPoint();
			addressActivity.results.searchNumber = nums;
			addressActivity.results.name = new ArrayList<String>();
			addressActivity.results.address = new ArrayList<String>();
			addressActivity.results.lon = new ArrayList<Double>();
			addressActivity.results.lat = new ArrayList<Double>();
			for (int i = 0; i < nums; i++) {
				MKPoiInfo mkPoiInfo = res.getAllPoi().get(i);
				String name = mkPoiInfo.name;
				String address = mkPoiInfo.address;
				// Coordinates arrive as integer microdegrees, and dividing by 1e6 gives degrees;
				// for example, 120752000 becomes 120.752.
				double lon = mkPoiInfo.pt.getLongitudeE6() / 1e6;
				double lat = mkPoiInfo.pt.getLatitudeE6() / 1e6;
				addressActivity.results.name.add(name);
				addressActivity.results.address.add(address);
				addressActivity.results.lon.add(lon);
				addressActivity.results.lat.add(lat);
			}
			addressActivity.handler.sendEmptyMessage(0);
		} else {
			addressActivity.handler.sendEmptyMessage(1);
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
