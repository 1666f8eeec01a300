/*
 * Confirms the picked map point. It copies the address and coordinates into BusActivity's start or
 * end fields, depending on isStartPoint, then closes the picking screen.
 */
package com.galvotia.cx.trafficjiaxing;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.bus.BusActivity;

class ConfirmAddressClickListener implements View.OnClickListener {
	public void onClick(View v) {
		
		// A null or empty address is replaced with a fixed placeholder label, so the chosen route
		// end always has a name.
		if(activity. address== null || activity. address.equals("")){
			activity. address= "选定的地址";
		}
		
		// Exactly one of startFromMap and endFromMap ends up true, marking which side was just
		// picked.
		if(activity.isStartPoint){
			BusActivity.startName=activity.address;
			BusActivity.startLon=activity.longitude;
			BusActivity.startLat=activity.latitude;
			
			BusActivity.startFromMap=true;
			BusActivity.endFromMap=false;
		}else{
			BusActivity.endName=activity.address;
			BusActivity.endLon=activity.longitude;
			BusActivity.endLat=activity.latitude;
			
			BusActivity.startFromMap=false;
			BusActivity.endFromMap=true;
			
		}
		
		activity.finishWithAnimation();
		
		
	}

	final BMapSelectAddressActivity activity;

	ConfirmAddressClickListener(BMapSelectAddressActivity activity) {
		super();
		this.activity = activity;
	}
}
