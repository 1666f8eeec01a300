/*
 * Any tap on the station board's map popup hides it and refreshes the map view so the hidden popup
 * is redrawn away.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.map.PopupClickListener;

class LineToStationPopupClickListener implements PopupClickListener {

	final BusLineToStation station;
	
	LineToStationPopupClickListener(BusLineToStation station) {
		this.station = station;
	}
	
	@Override
	public void onClickedPopup(int arg0) {
		station.popupOverlay.hidePop();
		station.mapView.refresh();
	}
	
}
