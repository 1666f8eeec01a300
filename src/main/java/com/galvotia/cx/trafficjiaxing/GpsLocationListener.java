/*
 * Forwards every location fix from the platform location manager to GpsService.updateLocation. The
 * status and provider enable/disable callbacks are empty, so those events change nothing here.
 */
package com.galvotia.cx.trafficjiaxing;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands each GPS fix to GpsService.
 */
class GpsLocationListener implements LocationListener {

	final GpsService service;

	GpsLocationListener(GpsService service) {
		super();
		this.service = service;
	}

	public void onLocationChanged(Location location) {
		service.updateLocation(location);
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
