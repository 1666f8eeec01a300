/*
 * Hides the nearby bus-station map's popup when the popup itself is clicked.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import com.baidu.mapapi.map.PopupClickListener;

class NearByPopupListener implements PopupClickListener {
    final NearByBusstationMap map;

    NearByPopupListener(NearByBusstationMap map) {
        this.map = map;
    }

    @Override  // com.baidu.mapapi.map.PopupClickListener
    public void onClickedPopup(int index) {
        this.map.mapPopup.hidePop();
    }
}
