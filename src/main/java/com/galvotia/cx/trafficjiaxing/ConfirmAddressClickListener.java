package com.galvotia.cx.trafficjiaxing;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.bus.BusActivity;

/**
 * Confirms the picked point from a button and writes it into BusActivity's static start or end
 * fields.
 */
class ConfirmAddressClickListener implements View.OnClickListener {
	public void onClick(View v) {
		
		// An empty or missing address is replaced by a fixed label, so BusActivity never receives
		// null or blank text.
		if(activity. address== null || activity. address.equals("")){
			activity. address= "选定的地址";
		}
		
		// Exactly one of startSelected and endSelected ends up true, marking which side was just
		// picked.
		if(activity.isStartPoint){
			BusActivity.startAddress=activity.address;
			BusActivity.startLongitude=activity.longitude;
			BusActivity.startLatitude=activity.latitude;
			
			BusActivity.startSelected=true;
			BusActivity.endSelected=false;
		}else{
			BusActivity.endAddress=activity.address;
			BusActivity.endLongitude=activity.longitude;
			BusActivity.endLatitude=activity.latitude;
			
			BusActivity.startSelected=false;
			BusActivity.endSelected=true;
			
		}
		
		activity.finishSelection();
		
		
	}

	final BMapSelectAddressActivity activity;

	ConfirmAddressClickListener(BMapSelectAddressActivity activity) {
		super();
		this.activity = activity;
	}
}
