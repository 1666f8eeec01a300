/*
 * Handles a tap on the map popup. It hides the popup and replaces an empty address with a
 * placeholder label. It copies the address and coordinates to BusActivity's start or end fields
 * according to isStartPoint, and closes the screen. Exactly one of startFromMap and endFromMap
 * ends up true.
 */
package com.galvotia.cx.trafficjiaxing;

import com.baidu.mapapi.map.PopupClickListener;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;

class PopupConfirmListener implements PopupClickListener {
	@Override
	public void onClickedPopup(int index) {
		

		activity.popupOverlay.hidePop();

		if (activity.address == null || activity.address.equals("")) {
			activity.address = "选定的地址";
		}

		if (activity.isStartPoint) {
			BusActivity.startName = activity.address;
			BusActivity.startLon = activity.longitude;
			BusActivity.startLat = activity.latitude;
			BusActivity.startFromMap = true;
			BusActivity.endFromMap = false;
		} else {
			BusActivity.endName = activity.address;
			BusActivity.endLon = activity.longitude;
			BusActivity.endLat = activity.latitude;

			BusActivity.startFromMap = false;
			BusActivity.endFromMap = true;

		}

		activity.finishWithAnimation();
	}

	PopupConfirmListener(BMapSelectAddressActivity activity) {
		super();
		this.activity = activity;
	}

	final BMapSelectAddressActivity activity;
}
