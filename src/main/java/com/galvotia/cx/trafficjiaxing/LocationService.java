/*
 * Runs a background service that keeps a location client polling for positions and, if address
 * lookup was requested beforehand, sets up a reverse-geocoding search. onCreate reads the static
 * address flag only once, so enableAddressRequest must be called before the service is created.
 * onDestroy clears the flag again. Each start replaces the shared static client with a freshly
 * configured one.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKSearch;

public class LocationService extends Service{
	public static LocationClient locationClient = null;
	public static MKSearch mkSearch = null;
	/**
	 * Static so callers can set it before any service instance exists.
	 */
	static boolean addressRequested = false;//是否请求地址
	LocationData locationData = null;
	public LocationListener locationListener = new LocationListener(this);
	boolean started = false;
	boolean autoLocate = true;
	
	public static void enableAddressRequest() {
		addressRequested = true;
	}
	
	public static void disableAddressRequest() {
		addressRequested = false;
	}
	
	//初始化位置
	private void initAddress() {
		System.out.println("initAddress");
		MyApplication baiduMapApp = (MyApplication) this.getApplication();
		//初始化搜索
		mkSearch=new MKSearch();
		// The search is built on the application's map manager, so the application object must be
		// a MyApplication.
		mkSearch.init(baiduMapApp.mapManager, new ReverseGeocodeListener(this));
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("LocationService -> onBind");
		// Returning null means the service can only be started, never bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("LocationService -> onCreate");
		if(addressRequested) {
			initAddress();//初始化位置
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		disableAddressRequest();
		if(locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// The previous client is stopped and unregistered first, so a repeated start never leaves
		// two clients feeding the same listener.
		if(locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		locationClient = new LocationClient(this.getApplicationContext());
		locationData = new LocationData();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开gps
		option.setCoorType("bd09ll");//设置百度用的坐标系
		// The interval is in milliseconds, so this asks for one fix every 5 seconds.
		option.setScanSpan(5000);//设置间隔时间
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();
	}

}
