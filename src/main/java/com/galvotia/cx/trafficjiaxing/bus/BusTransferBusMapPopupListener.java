package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.map.PopupClickListener;

class BusTransferBusMapPopupListener implements PopupClickListener {
    final BusTransferBusMap map;

    BusTransferBusMapPopupListener(BusTransferBusMap paramBusTransferBusMap) {
        this.map = paramBusTransferBusMap;
    }

    /**
     * A click on the popup only hides it.
     */
    public void onClickedPopup(int paramInt) {
        this.map.popupOverlay.hidePop();
    }
}
