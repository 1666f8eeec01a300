/*
 * Handles reverse-geocoding results for the address-picking screen. On success it moves the map to
 * the returned point, stores the address text on the activity and shows it in the popup label.
 * Only the address callback does any work; the other search callbacks are empty. It reads and
 * writes fields of the BMapSelectAddressActivity given to the constructor, so that activity's
 * mapView and popupAddress must exist before a result arrives.
 */
package com.galvotia.cx.trafficjiaxing;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class AddressSearchListener implements MKSearchListener
{

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		
		
		
		// A nonzero code means there is no usable result. The code is printed, and the map, the
		// stored address and the popup keep their previous values.
		if (iError != 0) {
			String str = String.format("错误号：%d", iError);
			System.out.println("error num-->"+str);
			return;
		}
		
		activity.mapView.getController().animateTo(result.geoPt);
        //弹窗显示结果,封装了地理位置信息
        activity. address =result.strAddr;
        
        System.out.println("strinfo-->"+activity. address);
        
        // The popup shows the same string just stored in activity.address, which the confirm
        // listeners later copy into the route fields.
        activity.popupAddress.setText(activity.address);
		
		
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

	public AddressSearchListener(BMapSelectAddressActivity activity) {
		super();
		this.activity = activity;
	}

	final BMapSelectAddressActivity activity;
}
