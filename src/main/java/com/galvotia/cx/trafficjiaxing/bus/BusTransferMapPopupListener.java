/*
 * Hides the transfer map's popup overlay whenever its popup is tapped, whatever position was
 * clicked.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.map.PopupClickListener;

class BusTransferMapPopupListener implements PopupClickListener {
    final BusTransferMap map;

    BusTransferMapPopupListener(BusTransferMap map) {
        this.map = map;
    }

    public void onClickedPopup(int position) {
        this.map.popupOverlay.hidePop();
    }
}
