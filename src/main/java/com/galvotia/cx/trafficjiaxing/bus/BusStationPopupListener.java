/*
 * Hides BusStation's map popup on any tap, whatever its index, and refreshes the map view so it
 * redraws.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.map.PopupClickListener;

class BusStationPopupListener implements PopupClickListener {

	final BusStation station;

	BusStationPopupListener(BusStation busStation) {
		station = busStation;
	}

	@Override
	public void onClickedPopup(int index) {
		station.popupOverlay.hidePop();
		station.mapView.refresh();
	}
}
