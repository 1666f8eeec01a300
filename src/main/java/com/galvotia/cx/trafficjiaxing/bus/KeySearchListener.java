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
 * Only the POI result callback is handled; results go to the query screen through its handler.
 */
class KeySearchListener implements MKSearchListener {
    final BusStationKeyQuery query;

    KeySearchListener(BusStationKeyQuery paramBusStationKeyQuery) {
        this.query = paramBusStationKeyQuery;
    }

    public void onGetAddrResult(MKAddrInfo paramMKAddrInfo, int paramInt) {
    }

    public void onGetBusDetailResult(MKBusLineResult paramMKBusLineResult, int paramInt) {
    }

    public void onGetDrivingRouteResult(MKDrivingRouteResult paramMKDrivingRouteResult, int paramInt) {
    }

    public void onGetPoiDetailSearchResult(int paramInt1, int paramInt2) {
    }

    public void onGetPoiResult(MKPoiResult paramMKPoiResult, int paramInt1, int paramInt2) {
        try {
            // Any nonzero error code, a null result or zero POIs all send message 844.
            if (paramInt2 == 0) {
                if (paramMKPoiResult != null) {
                    int i = paramMKPoiResult.getCurrentNumPois();
                    if (i > 0) {
                        // A fresh AddressPoint replaces the previous one, so the four lists always
                        // have exactly the current POI count, index-aligned.
                        this.query.addressPoint = new AddressPoint();
                        this.query.addressPoint.searchName = this.query.searchName;
                        this.query.addressPoint.searchNumber = i;
                        this.query.addressPoint.name = new ArrayList();
                        this.query.addressPoint.address = new ArrayList();
                        this.query.addressPoint.lon = new ArrayList();
                        this.query.addressPoint.lat = new ArrayList();
                        int j = 0;
                        while (j < i) {
                            MKPoiInfo localMKPoiInfo = (MKPoiInfo) paramMKPoiResult.getAllPoi().get(j);
                            String name = localMKPoiInfo.name;
                            String address = localMKPoiInfo.address;
                            int ePoiType = localMKPoiInfo.ePoiType;
                            // Coordinates come in millionths of a degree, e.g. 120750000 becomes
                            // 120.75.
                            double lon = localMKPoiInfo.pt.getLongitudeE6() / 1000000.0D;
                            double lat = localMKPoiInfo.pt.getLatitudeE6() / 1000000.0D;
                            this.query.addressPoint.name.add(name);
                            this.query.addressPoint.address.add(address);
                            this.query.addressPoint.lon.add(Double.valueOf(lon));
                            this.query.addressPoint.lat.add(Double.valueOf(lat));
                            System.out.println("name=" + name + " lon=" + lon + " lat=" + lat);
                            System.out.println("ePoiType=" + ePoiType + " address=" + address);
                            j++;
                        }
                        // Message 845 is sent only after all lists are filled, so the handler sees
                        // complete data.
                        this.query.handler.sendEmptyMessage(845);
                    } else {
                        this.query.handler.sendEmptyMessage(844);
                    }
                } else {
                    this.query.handler.sendEmptyMessage(844);
                }
            } else {
                this.query.handler.sendEmptyMessage(844);
                return;
            }
        } catch (Exception localException) {
            this.query.handler.sendEmptyMessage(844);
        }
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
