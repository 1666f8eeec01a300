/*
 * Moves on whichever screen flow is waiting for a location or an address when one of two app
 * broadcasts arrives. On a location update it checks static pending flags on BusActivity and
 * NearbyBikeView in a fixed priority order. The first flag that is set is cleared and its
 * follow-up runs on the owning MainActivity's bus or bike page, so one broadcast serves one
 * request. On an address update it first copies AppState.stationName into the active tabs' labels.
 * It then opens a waiting transfer, or, when no transfer waits and tracking is on, checks each
 * armed bus-arrival geofence against the current position. All hand-off goes through static
 * fields, so a caller sets a flag before asking for a location and reads the results from AppState
 * afterwards.
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.Context;
import android.content.Intent;

import com.galvotia.cx.trafficjiaxing.bike.NearbyBikeView;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.personal.PersonalMenuConfig;

import java.util.List;

class LocationBroadcastReceiver extends MyBroadcastReceiver {

	/**
	 * Owner of the bus and bike pages, the progress dialog and the failure counter that every
	 * branch below works on.
	 */
	final MainActivity activity;
	
	LocationBroadcastReceiver(MainActivity activity, Context context, List<String> actions) {
		
		super(context, actions);
		this.activity = activity;
	}

	@Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        /* 获得最新纬度、经度后更新界面 */
        if(action.equals("galvotia.yl.updateLocation")) {    	   		
	
            // Each flag is cleared before its work runs, so a second location broadcast cannot
            // repeat the same request. If several flags are set, only the first in this chain is
            // served and the rest wait for later broadcasts.
            if (BusActivity.stationLocateRequested) {
            	
            	BusActivity.stationLocateRequested = false;
            	activity.dismissProgress();
            	System.out.println("查询周边");
        		activity.busPage.checkAsync();        		
            }
            else if (BusActivity.pendingLocate) {
            	
            	BusActivity.pendingLocate = false;
            	activity.dismissProgress();
            	activity.busPage.setHomeLocation(AppState.startLongitude, AppState.startLatitude); 
            }
            else if (BusActivity.pendingNearby) {
            	
            	BusActivity.pendingNearby = false;
            	activity.dismissProgress();
            	activity.busPage.openCompanySelect();            	           	
            }
            else if (NearbyBikeView.locating) {
            	
            	NearbyBikeView.locating = false;
            	activity.bikePage.loadNearbyInBackground();            	
            }
            else if (BusActivity.startLocating || BusActivity.endLocating) {
            	
            	// The start flag is read before both flags are cleared, so if both were set the
            	// start point wins and the end request is dropped.
            	boolean startPoint = BusActivity.startLocating;
            	BusActivity.startLocating = false;
            	BusActivity.endLocating = false;
            	activity.dismissProgress();
            	Intent i = new Intent(activity, BMapSelectAddressActivity.class);     		
        		// A waiting start-point pick opens address selection for the start point, otherwise
        		// for the end point.
        		if (startPoint)
        			i.putExtra("info", "起点"); 
        		else
        			i.putExtra("info", "终点");
        		activity.startActivity(i);
            }  
            else if (BusActivity.pendingLine) {
            	
            	BusActivity.pendingLine = false;
            	activity.dismissProgress();
        		activity.busPage.setCompanyLocation(AppState.startLongitude, AppState.startLatitude);   		
            }
            else if(BusActivity.pendingStation) {
            	
            	BusActivity.pendingStation = false;
            	activity.dismissProgress();
            	activity.busPage.openHomeSelect(); 
            }
        }
        if (action.equals("galvotia.yl.updateAddress")) {
        	
        	/* 用最新地址更新界面 */
        	if (MainActivity.busTabActive) {       		
        		
        		// Both bus labels get the same station name.
        		activity.busPage.transferLocationText.setText(AppState.stationName);
        		activity.busPage.stationLocationText.setText(AppState.stationName); 
           	}
        	
        	if (MainActivity.bikeTabActive) {
        		
        		activity.bikePage.locateStatusText.setText(AppState.stationName);         		
        	}
        	
        	// A transfer waiting for a fresh address (home, company, then the typed route) opens now.
        	if (BusActivity.homeTransferPending) {
        		
        		BusActivity.homeTransferPending = false;
        		activity.dismissProgress();
        		activity.busPage.openHomeTransfer();
        	}
        	else if (BusActivity.companyTransferPending) {
        		
        		BusActivity.companyTransferPending = false;
        		activity.dismissProgress();
        		activity.busPage.openCompanyTransfer();
        	}
        	else if (BusActivity.transferPending) {
        		
        		BusActivity.transferPending = false;
        		activity.dismissProgress();
        		activity.busPage.openTransferPage();
        	}
        	else {
        	
	        	// Reached only when no transfer was waiting for this address.
	        	if (AppState.trackingLocation) {
	        		
	        		System.out.println("reciver:UpdateGps");
	
	        		// Ten or more failures stop the tracking instead of checking geofences.
	        		if (activity.failureCount >= 10) {
	        			
	        			AppState.trackingLocation = false;
	        		}
	        		else {	        			
	        			
	        			// No geofence check runs before bus data is downloaded or on first launch,
	        			// and the return ends onReceive.
	        			if (!activity.busDownLoaded || PersonalMenuConfig.firstLaunch) return;

	        			GeofenceNotifyTask notifyTask;
	        			// searchName serves as the entry count for the parallel lists State,
	        			// Latitude, Longitude and Distance, so each list must hold at least that
	        			// many items. A State of 1 marks an entry to check.
	        			for (int i = 0; i < AppState.busArriveInfo.searchName; i++) {  
	        				
	        				if (AppState.busArriveInfo.State.get(i) == 1 ) {
	        				
	        					// The distance is cut to an int before the comparison, so 200.9
	        					// becomes 200 and passes a limit of 200, while 200 against a limit
	        					// of 199 does not.
	        					int distance = (int) CommonUtils.distanceBetween(AppState.startLatitude, AppState.startLongitude, 
	        							AppState.busArriveInfo.Latitude.get(i), AppState.busArriveInfo.Longitude.get(i));
	        					if (distance <= AppState.busArriveInfo.Distance.get(i)) {
	        						
	        						// A failure to build or start one notifier is swallowed, so
	        						// the remaining entries are still checked.
	        						try {

		        						// Each in-range entry gets its own thread, and this loop
		        						// leaves State unchanged.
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
