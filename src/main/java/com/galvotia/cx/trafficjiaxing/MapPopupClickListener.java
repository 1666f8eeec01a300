/*
 * Hides the map popup on any click, whatever the item index, then refreshes the shared static map
 * view so the hidden popup leaves the screen.
 */
package com.galvotia.cx.trafficjiaxing;

import com.baidu.mapapi.map.PopupClickListener;

class MapPopupClickListener implements PopupClickListener {
    
	final BMapActivity activity;
	
	MapPopupClickListener(BMapActivity activity) {
		
		this.activity = activity;
	}

	@Override
    public void onClickedPopup(int index) {
        activity.popupOverlay.hidePop();
        BMapActivity.mapView.refresh();
    }
}
