/*
 * Hides the bike map's popup when it is clicked and refreshes the shared static map view so that
 * the change is redrawn.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import com.baidu.mapapi.map.PopupClickListener;

class BikeMapPopupListener implements PopupClickListener {
    final BikeBMapActivity activity;

    BikeMapPopupListener(BikeBMapActivity activity) {
        this.activity = activity;
    }

    @Override  // com.baidu.mapapi.map.PopupClickListener
    public void onClickedPopup(int index) {
        this.activity.popupOverlay.hidePop();
        BikeBMapActivity.mapView.refresh();
    }
}
