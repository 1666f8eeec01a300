/*
 * Runs as a started service that requests location updates and republishes them. onStartCommand
 * first sets up a GpsUpdateReceiver for "galvotia.yl.updateGps". The base class then calls
 * onStart, which broadcasts "galvotia.yl.OpenGps" if GPS is off. Otherwise onStart picks the best
 * enabled provider for fine accuracy at low power and registers a GpsLocationListener.
 * updateLocation writes each fix into AppState and broadcasts the update action. onDestroy removes
 * the listener and unregisters the receiver.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.galvotia.cx.trafficjiaxing.common.AppState;

import java.util.ArrayList;
import java.util.List;

public class GpsService extends Service{

	LocationManager locationManager;
	String provider;
	GpsLocationListener locationListener;
	private MyBroadcastReceiver gpsReceiver = null;

	@Override 
	public void onCreate() { 
		super.onCreate();
		System.out.println("GpsService ->Oncreate");
	} 
	
	@Override 
	public void onDestroy() 
	{ 
		super.onDestroy();
		System.out.println("GpsService -> onDestroy"); 
		
		if(locationListener!=null)
		{
			// Removes updates only if onStart registered a listener.
			locationManager.removeUpdates(locationListener);
		}
		try {
			// Any exception from unregistering, for example when no receiver was registered, is
			// ignored.
			unregisterReceiver(gpsReceiver);
		} catch (Exception e) {
		}
		this.stopSelf();
	}

	@Override
	public void onStart( Intent intent, int startId ) 
	{
		super.onStart(intent, startId);
		Criteria criteria = new Criteria();   
		criteria.setAccuracy(Criteria.ACCURACY_FINE); 
		criteria.setAltitudeRequired(false);   
		criteria.setBearingRequired(false);   
		criteria.setCostAllowed(true);   
		criteria.setPowerRequirement(Criteria.POWER_LOW); 
		
		locationManager=(LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		
		boolean enabled = isGpsEnabled(this);
		if (!enabled)
		{
			Intent intent0 = new Intent("galvotia.yl.OpenGps");
			sendBroadcast(intent0);
		} 
		else 
		{
			provider = locationManager.getBestProvider(criteria, true);
			// Removes an earlier listener so repeated starts keep only one registration.
			if(locationListener!=null)
			{
				locationManager.removeUpdates(locationListener);
			}
			locationListener = new GpsLocationListener(this);
			// Updates arrive at most every 5000 ms and only after at least 60 m of movement.
			locationManager.requestLocationUpdates(provider,5000,60,locationListener);
		}
	}

	@Override
	 public IBinder onBind(Intent intent) {
		 System.out.println("GpsService -> onBind");
		 return null;
	 }
	
	@Override
	 public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		registerUpdateReceiver();
		// The base implementation calls onStart, so the receiver exists before location updates
		// begin.
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void registerUpdateReceiver() {
		List<String> actionList = new ArrayList<String>();
		actionList.add("galvotia.yl.updateGps");
		gpsReceiver = new GpsUpdateReceiver(this, this, actionList, actionList);
	}
	
	public void updateLocation(Location location) {
		// Null fixes are ignored. A valid fix stores its latitude in AppState.distance and its
		// longitude in AppState.speed.
		if (location!=null) {
			AppState.distance = location.getLatitude();
			AppState.speed = location.getLongitude();
			sendBroadcast(new Intent("galvotia.yl.updateGps"));
		}
	}
	
	/**
	 * True only when the GPS provider itself is enabled, whatever the state of the other
	 * providers.
	 */
	public static final boolean isGpsEnabled(Context context) 
	{
		LocationManager locationManager=(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
