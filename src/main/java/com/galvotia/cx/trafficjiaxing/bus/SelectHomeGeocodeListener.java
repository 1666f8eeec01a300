/*
 * Handles the reverse geocoding result on the home or company map. It moves the map to the
 * resolved point, stores the returned address text on BusSelectHome and shows that text in the
 * popup label. On a non-zero error it only prints the error number and returns, leaving the map,
 * the address and the label unchanged. Every other search callback is empty.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * 类名：SelectHomeGeocodeListener 
 * 功能：反地理编码地址检索的监听
 */
class SelectHomeGeocodeListener implements MKSearchListener {
	final BusSelectHome home;

	SelectHomeGeocodeListener(BusSelectHome home) {
		this.home = home;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		if (error != 0) {
			String str = String
					.format("错误号：%d", error);
			System.out.println("error num-->" + str);
			return;
		}
		// 将地图移动到检索到的坐标
		home.mapView.getController().animateTo(result.geoPt);
		String strInfo = result.strAddr;
		// The address is stored in home.address as well as shown, and the popup click handler
		// replaces it with a default when it is null or empty.
		home.address = strInfo;
		System.out.println("strinfo-->" + strInfo);
		home.popupLabel.setText(home.address);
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

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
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
