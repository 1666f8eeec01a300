// Stand-in for the Baidu search SDK's MKSearchListener: MKSearch answers every request through one of
// these callbacks on the main thread; error 0 is success, otherwise the result is null.
package com.baidu.mapapi.search;

public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetBusDetailResult(MKBusLineResult result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	void onGetPoiDetailSearchResult(int type, int error);

	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetShareUrlResult(MKShareUrlResult result, int type, int error);

	void onGetSuggestionResult(MKSuggestionResult result, int error);

	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);
}
