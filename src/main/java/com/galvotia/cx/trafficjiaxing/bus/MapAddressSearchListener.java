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
 * Only the reverse-geocode callback is handled, to move the map and label the popup.
 */
class MapAddressSearchListener implements MKSearchListener {
    final BusStationMapSelect select;

    MapAddressSearchListener(BusStationMapSelect paramBusStationMapSelect) {
        this.select = paramBusStationMapSelect;
    }

    public void onGetAddrResult(MKAddrInfo paramMKAddrInfo, int paramInt) {
        // On a nonzero error code the error is only printed; the map and popup stay unchanged.
        if (paramInt != 0) {
            String str = String.format("错误号：%d", Integer.valueOf(paramInt));
            System.out.println("error num-->" + str);
        } else {
            // The map centres on the resolved point and the popup shows its address text.
            this.select.mapView.getController().animateTo(paramMKAddrInfo.geoPt);
            this.select.pointName = paramMKAddrInfo.strAddr;
            System.out.println("strinfo-->" + this.select.pointName);
            this.select.popupInfo.setText(this.select.pointName);
        }
    }

    public void onGetBusDetailResult(MKBusLineResult paramMKBusLineResult, int paramInt) {
    }

    public void onGetDrivingRouteResult(MKDrivingRouteResult paramMKDrivingRouteResult, int paramInt) {
    }

    public void onGetPoiDetailSearchResult(int paramInt1, int paramInt2) {
    }

    public void onGetPoiResult(MKPoiResult paramMKPoiResult, int paramInt1, int paramInt2) {
    }

    public void onGetShareUrlResult(MKShareUrlResult paramMKShareUrlResult, int paramInt1, int paramInt2) {
    }

    public void onGetSuggestionResult(MKSuggestionResult paramMKSuggestionResult, int paramInt) {
    }

    public void onGetTransitRouteResult(MKTransitRouteResult paramMKTransitRouteResult, int paramInt) {
    }

    public void onGetWalkingRouteResult(MKWalkingRouteResult paramMKWalkingRouteResult, int paramInt) {
    }
}
