/*
 * Receives fixes from the Baidu location client and stores them in the service's locationData. For
 * positive coordinates it also copies the fix into AppState, broadcasts a location update and may
 * start a reverse geocode. The service's autoLocate flag is cleared after every non-null fix.
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.common.AppState;

public class LocationListener implements BDLocationListener {
	@Override
	public void onReceiveLocation(BDLocation bdlocation) {
		if (bdlocation == null) {
			return;
		}

		service.locationData.latitude = bdlocation.getLatitude();
		service.locationData.longitude = bdlocation.getLongitude();
		service.locationData.accuracy = bdlocation.getRadius();

		// A fix is published only when both coordinates are above zero. A fix at 0,0 still updates
		// locationData but leaves AppState unchanged.
		if (service.locationData.longitude > 0
				&& service.locationData.latitude > 0) {

			AppState.lastUpdateTime = System.currentTimeMillis();

			AppState.startLongitude = bdlocation.getLongitude();
			AppState.startLatitude = bdlocation.getLatitude();
			AppState.locationAccuracy = service.locationData.accuracy;

			Intent intent = new Intent("galvotia.yl.updateLocation");
			service.sendBroadcast(intent);

			// The search takes integer microdegrees, so a latitude of 30.75 becomes 30750000.
			if (LocationService.addressRequested
					&& LocationService.mkSearch != null)
				LocationService.mkSearch.reverseGeocode(new GeoPoint(
						(int) (AppState.startLatitude * 1e6),
						(int) (AppState.startLongitude * 1e6)));
		}

		// This runs for every non-null fix, including fixes skipped by the check above.
		service.autoLocate = false;
	}

	/**
	 * Reads the values of the POI fix but keeps none of them.
	 */
	public void onReceivePoi(BDLocation arg0) {
		if (arg0 != null) {
			arg0.getLongitude();
			arg0.getLatitude();
			arg0.getAddrStr();
		}
	}

	final LocationService service;

	public LocationListener(LocationService service2) {
		super();
		this.service = service2;
	}
}
