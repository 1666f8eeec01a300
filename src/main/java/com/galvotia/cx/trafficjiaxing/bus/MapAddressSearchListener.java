/*
 * Handles address lookup results for the map station picker. On success it moves the map to the
 * returned point and shows the address text in the popup; on error it only prints the error
 * number. The remaining search callbacks are empty.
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

class MapAddressSearchListener implements MKSearchListener {
    final BusStationMapSelect select;

    MapAddressSearchListener(BusStationMapSelect select) {
        this.select = select;
    }

    public void onGetAddrResult(MKAddrInfo result, int error) {
        // On a non-zero error, the map position, pointName and popup text all keep their previous
        // values.
        if (error != 0) {
            String str = String.format("错误号：%d", Integer.valueOf(error));
            System.out.println("error num-->" + str);
        } else {
            // animateTo moves the map view to the result's geoPt.
            this.select.mapView.getController().animateTo(result.geoPt);
            // pointName keeps the address string on the picker, and the popup label below is set
            // from it.
            this.select.pointName = result.strAddr;
            System.out.println("strinfo-->" + this.select.pointName);
            this.select.popupInfo.setText(this.select.pointName);
        }
    }

    public void onGetBusDetailResult(MKBusLineResult result, int error) {
    }

    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    public void onGetPoiDetailSearchResult(int type, int error) {
    }

    public void onGetPoiResult(MKPoiResult result, int type, int error) {
    }

    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
    }

    public void onGetSuggestionResult(MKSuggestionResult result, int error) {
    }

    public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
    }

    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
    }
}
