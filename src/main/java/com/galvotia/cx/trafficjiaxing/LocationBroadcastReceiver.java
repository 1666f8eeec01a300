package com.galvotia.cx.trafficjiaxing;

import android.content.Context;
import android.content.Intent;

import com.galvotia.cx.trafficjiaxing.bike.NearbyBikeView;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.personal.PersonalMenuConfig;

import java.util.List;

/**
 * Reacts to location and address broadcasts by completing whichever pending request flag in
 * BusActivity or NearbyBikeView is set.
 */
class LocationBroadcastReceiver extends MyBroadcastReceiver {

	final MainActivity activity;
	
	LocationBroadcastReceiver(MainActivity activity, Context context, List<String> actions) {
		
		super(context, actions);
		this.activity = activity;
	}

	@Override
    public void onReceive(final Context context, final Intent intent) {
        // A broadcast with no action throws here.
        String action = intent.getAction();

        /* 获得最新纬度、经度后更新界面 */
        if(action.equals("galvotia.yl.updateLocation")) {    	   		
	
            // Flags are checked in a fixed order and only the first set one is handled and
            // cleared, so one update completes one pending request.
            if (BusActivity.isFirstLaunch) {
            	
            	BusActivity.isFirstLaunch = false;
            	activity.dismissProgress();
            	System.out.println("查询周边");
        		activity.busPage.queryNearbyBuses();        		
            }
            else if (BusActivity.isCenterPending) {
            	
            	BusActivity.isCenterPending = false;
            	activity.dismissProgress();
            	activity.busPage.queryLocation(AppState.startLatitude, AppState.startLongitude); 
            }
            else if (BusActivity.isNearbyPending) {
            	
            	BusActivity.isNearbyPending = false;
            	activity.dismissProgress();
            	activity.busPage.clearSearch();            	           	
            }
            else if (NearbyBikeView.locating) {
            	
            	NearbyBikeView.locating = false;
            	activity.bikePage.loadNearbyInBackground();            	
            }
            else if (BusActivity.isLocateRequested) {
            	
            	BusActivity.isLocateRequested = false;
            	activity.dismissProgress();
            	Intent i = new Intent(activity, BMapSelectAddressActivity.class);     		
        		// Speech mode opens address selection for the start point, otherwise for the end
        		// point.
        		if (BusActivity.isSpeechActive)
        			i.putExtra("info", "起点"); 
        		else
        			i.putExtra("info", "终点");
        		activity.startActivity(i);
            }  
            else if (BusActivity.isAroundPending) {
            	
            	BusActivity.isAroundPending = false;
            	activity.dismissProgress();
        		activity.busPage.queryAround(AppState.startLatitude, AppState.startLongitude);   		
            }
            else if(BusActivity.isClearPending) {
            	
            	BusActivity.isClearPending = false;
            	activity.dismissProgress();
            	activity.busPage.refreshLocation(); 
            }
        }
        if (action.equals("galvotia.yl.updateAddress")) {
        	
        	/* 用最新地址更新界面 */
        	if (MainActivity.busTabActive) {       		
        		
        		activity.busPage.statusTextView.setText(AppState.stationName);
        		activity.busPage.startTextView.setText(AppState.stationName); 
           	}
        	
        	if (MainActivity.bikeTabActive) {
        		
        		activity.bikePage.locateStatusText.setText(AppState.stationName);         		
        	}
        	
        	// Route refresh steps are chained one per broadcast: start, then end, then route.
        	if (BusActivity.isRoutePending) {
        		
        		BusActivity.isRoutePending = false;
        		activity.dismissProgress();
        		activity.busPage.refreshStartPoint();
        	}
        	else if (BusActivity.isStartRefreshPending) {
        		
        		BusActivity.isStartRefreshPending = false;
        		activity.dismissProgress();
        		activity.busPage.refreshEndPoint();
        	}
        	else if (BusActivity.isEndRefreshPending) {
        		
        		BusActivity.isEndRefreshPending = false;
        		activity.dismissProgress();
        		activity.busPage.refreshRoute();
        	}
        	else {
        	
	        	if (AppState.isLoggedIn) {
	        		
	        		System.out.println("reciver:UpdateGps");
	
	        		// Ten or more failures log the user out instead of checking geofences.
	        		if (activity.failureCount >= 10) {
	        			
	        			AppState.isLoggedIn = false;
	        		}
	        		else {	        			
	        			
	        			// Geofence checks wait until bus data is downloaded and the first-launch
	        			// flag is cleared.
	        			if (!activity.busDownLoaded || PersonalMenuConfig.firstLaunch) return;

	        			GeofenceNotifyTask notifyTask;
	        			for (int i = 0; i < AppState.busArriveInfo.searchName; i++) {  
	        				
	        				if (AppState.busArriveInfo.State.get(i) == 1 ) {
	        				
	        					// Longitude is passed first for the current position but latitude
	        					// first for the target; keep this order as it is.
	        					int distance = (int) CommonUtils.distanceBetween(AppState.startLongitude, AppState.startLatitude, 
	        							AppState.busArriveInfo.Latitude.get(i), AppState.busArriveInfo.Longitude.get(i));
	        					// A notification starts for each active entry whose distance in
	        					// whole units is within its threshold, each on its own thread.
	        					if (distance <= AppState.busArriveInfo.Distance.get(i)) {
	        						
	        						try {

		        						notifyTask = new GeofenceNotifyTask(this, i);
		        			        	new Thread(notifyTask).start();
	        						}
									catch (Exception e) { }
	        					}
	        				}
	        			}
	        		}	        			
	        	}
        	}
        }
    }
}
