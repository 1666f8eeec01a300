/*
 * Switches the main screen's tab when a menu item is picked, building a fresh page for that index
 * and showing it in the flipper layout. The index is also saved to AppState.pageSize, which the
 * title activities read to return to the same tab.
 */
package com.galvotia.cx.trafficjiaxing;

import com.galvotia.cx.trafficjiaxing.bike.NearbyBikeView;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.main.MenuSelectListener;
import com.galvotia.cx.trafficjiaxing.message.MessageView;
import com.galvotia.cx.trafficjiaxing.more.SettingsView;
import com.galvotia.cx.trafficjiaxing.personal.PersonalView;

class MainTabSwitchListener implements MenuSelectListener {

	final MainActivity activity;
	
	MainTabSwitchListener(MainActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onMenuItemSelected(int index) {
		// This is saved even for index 3, which has no case and so changes no view.
		AppState.pageSize=index;
        switch(index){
        case 0:
        	activity.personalPage=null;
        	activity.personalPage=new PersonalView(activity, activity, activity);
        	activity.flipperLayout.showView(activity.personalPage);
        	break;
        case 1:
        	activity.busPage=null;
        	// Arming stationLocateRequested below makes the next location broadcast run a
        	// nearby-station check on this new bus page.
        	activity.busPage=new BusActivity(activity, activity, activity.progressDialog, activity);
        	BusActivity.stationLocateRequested = true;
        	activity.flipperLayout.showView(activity.busPage);
        	// The tab-active flags are only set here, never cleared. Once both tabs have been
        	// opened, an address broadcast updates labels on both pages.
        	MainActivity.busTabActive = true;
        	break;
        case 2:
        	activity.bikePage=null;
        	activity.bikePage=new NearbyBikeView(activity, activity, activity);
        	activity.flipperLayout.showView(activity.bikePage);
        	// Clearing locating keeps a location broadcast from loading nearby bikes for this new
        	// page.
        	NearbyBikeView.locating = false;
        	MainActivity.bikeTabActive = true;
        	break;
        case 4:
        	activity.messagePage=null;
        	activity.messagePage=new MessageView(activity, activity, activity);
        	activity.flipperLayout.showView(activity.messagePage);
        	break;
        case 5:
        	activity.morePage=null;
        	activity.morePage=new SettingsView(activity, activity, activity);
        	activity.flipperLayout.showView(activity.morePage);
        	break;
        }
	}

}
