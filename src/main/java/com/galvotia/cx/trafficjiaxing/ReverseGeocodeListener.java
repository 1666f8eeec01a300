/*
 * Receives reverse-geocoding results for the location service and publishes them through AppState.
 * It stores the point's coordinates, the full address as stationName, and a routeName built from
 * the district, street and street number. A non-null result is used whatever iError holds. A null
 * result is only logged. Only the address callback does any work.
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.Intent;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.galvotia.cx.trafficjiaxing.common.AppState;

class ReverseGeocodeListener implements MKSearchListener {

	public void onGetAddrResult(MKAddrInfo addrInfo, int iError) {

		if (addrInfo == null) {

			System.out.println("获取地址为NULL");
		} else {

			// lastAddressTime lets readers of AppState tell how recent the stored address is.
			AppState.lastAddressTime = System.currentTimeMillis();

			// The point is held in microdegrees, so dividing by 1e6 gives degrees; for example,
			// 120750000 becomes 120.75.
			AppState.endLongitude = addrInfo.geoPt.getLongitudeE6() / 1e6;
			AppState.endLatitude = addrInfo.geoPt.getLatitudeE6() / 1e6;
			AppState.stationName = addrInfo.strAddr;
			AppState.routeName = addrInfo.addressComponents.district;

			// Parts that are null, empty or the literal text "null" are skipped. For example,
			// district "A", street "null" and number "5" give routeName "A5".
			if (addrInfo.addressComponents.street != null
					&& !addrInfo.addressComponents.street.equals("")
					&& !addrInfo.addressComponents.street.equals("null")) {
				AppState.routeName += addrInfo.addressComponents.street;
			}

			if (addrInfo.addressComponents.streetNumber != null
					&& !addrInfo.addressComponents.streetNumber.equals("")
					&& !addrInfo.addressComponents.streetNumber.equals("null")) {
				AppState.routeName += addrInfo.addressComponents.streetNumber;
			}

			// The broadcast goes out only after all AppState fields are set, so receivers read a
			// complete address.
			service.sendBroadcast(new Intent("galvotia.yl.updateAddress"));
		}

	}

	final LocationService service;

	ReverseGeocodeListener(LocationService service2) {
		super();
		this.service = service2;
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
		

	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
		

	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
		

	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
		

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
		

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
		

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
		
	}

}
