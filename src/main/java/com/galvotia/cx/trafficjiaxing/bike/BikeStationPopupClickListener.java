/*
 * Tapping any popup, whatever its index, hides BikeStation's map popup and refreshes the map view
 * so the popup disappears on screen.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import com.baidu.mapapi.map.PopupClickListener;

class BikeStationPopupClickListener implements PopupClickListener {
	final BikeStation bikeStation;
	
	BikeStationPopupClickListener(BikeStation blaBikeStation) {
		bikeStation = blaBikeStation;
	}

	@Override
	public void onClickedPopup(int index) {
		bikeStation.mapPopup.hidePop();
		bikeStation.mapView.refresh();
	}

}
