/*
 * Hides the transfer bus map's popup overlay whenever its popup is tapped, whatever position was
 * clicked.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.map.PopupClickListener;

class BusTransferBusMapPopupListener implements PopupClickListener {
    final BusTransferBusMap map;

    BusTransferBusMapPopupListener(BusTransferBusMap map) {
        this.map = map;
    }

    public void onClickedPopup(int position) {
        this.map.popupOverlay.hidePop();
    }
}
