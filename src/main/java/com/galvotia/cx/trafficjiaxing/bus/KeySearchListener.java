/*
 * Receives map search callbacks for the station keyword query screen, and only POI results are
 * handled. A successful result is copied into a new AddressPoint on the query as four parallel
 * lists of names, addresses, longitudes and latitudes, and the query's handler is then sent
 * message 845. Any error, null or empty result, or exception sends 844 instead.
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

class KeySearchListener implements MKSearchListener {
    final BusStationKeyQuery query;

    KeySearchListener(BusStationKeyQuery query) {
        this.query = query;
    }

    /**
     * This and the other callbacks besides onGetPoiResult are required by the interface and left
     * empty.
     */
    public void onGetAddrResult(MKAddrInfo result, int error) {
    }

    public void onGetBusDetailResult(MKBusLineResult result, int error) {
    }

    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    public void onGetPoiDetailSearchResult(int type, int error) {
    }

    public void onGetPoiResult(MKPoiResult result, int type, int error) {
        try {
            // A non-zero error code, a null result or a zero POI count each send 844 and leave the
            // earlier addressPoint in place.
            if (error == 0) {
                if (result != null) {
                    int i = result.getCurrentNumPois();
                    if (i > 0) {
                        // A new AddressPoint replaces the old one only once results exist;
                        // searchName is copied so the results stay paired with the keyword
                        // searched.
                        this.query.addressPoint = new AddressPoint();
                        this.query.addressPoint.searchName = this.query.searchName;
                        this.query.addressPoint.searchNumber = i;
                        this.query.addressPoint.name = new ArrayList();
                        this.query.addressPoint.address = new ArrayList();
                        this.query.addressPoint.lon = new ArrayList();
                        this.query.addressPoint.lat = new ArrayList();
                        int j = 0;
                        while (j < i) {
                            // The loop takes getCurrentNumPois as the size of getAllPoi; index j
                            // in each of the four lists describes the same POI.
                            MKPoiInfo poi = (MKPoiInfo) result.getAllPoi().get(j);
                            String name = poi.name;
                            String address = poi.address;
                            int ePoiType = poi.ePoiType;
                            // Coordinates arrive in millionths of a degree, so a longitude of
                            // 120750000 becomes 120.75.
                            double lon = poi.pt.getLongitudeE6() / 1000000.0D;
                            double lat = poi.pt.getLatitudeE6() / 1000000.0D;
                            this.query.addressPoint.name.add(name);
                            this.query.addressPoint.address.add(address);
                            this.query.addressPoint.lon.add(Double.valueOf(lon));
                            this.query.addressPoint.lat.add(Double.valueOf(lat));
                            System.out.println("name=" + name + " lon=" + lon + " lat=" + lat);
                            System.out.println("ePoiType=" + ePoiType + " address=" + address);
                            j++;
                        }
                        // Sent only after all four lists are filled for every POI.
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
        } catch (Exception e) {
            // Any exception, even midway through the loop, sends 844, though addressPoint may
            // already hold a partly filled replacement.
            this.query.handler.sendEmptyMessage(844);
        }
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
