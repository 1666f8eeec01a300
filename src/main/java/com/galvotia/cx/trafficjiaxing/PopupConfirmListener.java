package com.galvotia.cx.trafficjiaxing;

import com.baidu.mapapi.map.PopupClickListener;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;

/**
 * Confirms the picked point when its map popup is tapped, in the same way as
 * ConfirmAddressClickListener.
 */
class PopupConfirmListener implements PopupClickListener {
	@Override
	public void onClickedPopup(int index) {
		

		// Hides the popup first, so it is gone before the selection screen closes.
		activity.popupOverlay.hidePop();

		if (activity.address == null || activity.address.equals("")) {
			activity.address = "选定的地址";
		}

		if (activity.isStartPoint) {
			BusActivity.startAddress = activity.address;
			BusActivity.startLongitude = activity.longitude;
			BusActivity.startLatitude = activity.latitude;
			BusActivity.startSelected = true;
			BusActivity.endSelected = false;
		} else {
			BusActivity.endAddress = activity.address;
			BusActivity.endLongitude = activity.longitude;
			BusActivity.endLatitude = activity.latitude;

			BusActivity.startSelected = false;
			BusActivity.endSelected = true;

		}

		activity.finishSelection();
	}

	PopupConfirmListener(BMapSelectAddressActivity activity) {
		super();
		this.activity = activity;
	}

	final BMapSelectAddressActivity activity;
}
