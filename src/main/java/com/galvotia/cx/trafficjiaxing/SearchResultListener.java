/*
 * Receives map search results for BMapRoutePlan. Each of the driving, transit and walking
 * callbacks closes the loading dialog first. On failure it shows a toast; otherwise it replaces
 * every overlay on activity.mapView with the first returned plan and moves the map to the result's
 * start point. The other search callbacks are empty, so those result types change nothing.
 */
package com.galvotia.cx.trafficjiaxing;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

/**
 * Route results of BMapRoutePlan: closes the loading dialog and draws the first plan on the map.
 */
class SearchResultListener implements MKSearchListener {

	final BMapRoutePlan activity;

	SearchResultListener(BMapRoutePlan activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
		// Dismissing before the error check closes the dialog on failure as well as on success.
		activity.dismissProgressDialog();
		// A non-zero iError or a null result leaves the map exactly as it was.
		if (iError != 0 || result == null) {
			CommonUtils.showToast(activity, "抱歉，未找到结果");
			return;
		}
		RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
		// Only the first route of the first plan is drawn; any further plans are dropped.
		routeOverlay.setData(result.getPlan(0).getRoute(0));
		// Clearing first keeps a single route on the map when a search is repeated.
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(routeOverlay);
		// refresh redraws the map so the changed overlay list becomes visible.
		activity.mapView.refresh();
		activity.mapView.getController().animateTo(result.getStart().pt);
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
		activity.dismissProgressDialog();
		if (iError != 0 || result == null) {
			CommonUtils.showToast(activity, "抱歉，未找到结果");
			return;
		}
		TransitOverlay transitOverlay = new TransitOverlay(activity, activity.mapView);
		// The transit overlay takes the whole first plan rather than a single route.
		transitOverlay.setData(result.getPlan(0));
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(transitOverlay);
		activity.mapView.refresh();
		activity.mapView.getController().animateTo(result.getStart().pt);
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
		activity.dismissProgressDialog();
		if (iError != 0 || result == null) {
			CommonUtils.showToast(activity, "抱歉，未找到结果");
			return;
		}
		// Walking results are drawn the same way as driving ones: first plan, first route, after
		// clearing the old overlays.
		RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
		routeOverlay.setData(result.getPlan(0).getRoute(0));
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(routeOverlay);
		activity.mapView.refresh();
		activity.mapView.getController().animateTo(result.getStart().pt);
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int iError) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
	}
}
