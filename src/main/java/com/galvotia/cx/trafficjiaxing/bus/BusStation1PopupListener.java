/*
 * Hides BusStation1's map popup when it is tapped, whatever the index, and refreshes the map view
 * so the change is drawn.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.map.PopupClickListener;

class BusStation1PopupListener implements PopupClickListener {

	final BusStation1 station;

	BusStation1PopupListener(BusStation1 busStation1) {
		station = busStation1;
	}

	@Override
	public void onClickedPopup(int index) {
		station.popupOverlay.hidePop();
		station.mapView.refresh();
	}
}
