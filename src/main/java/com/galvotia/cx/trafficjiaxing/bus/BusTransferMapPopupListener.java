package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.map.PopupClickListener;

class BusTransferMapPopupListener implements PopupClickListener {
    final BusTransferMap map;

    BusTransferMapPopupListener(BusTransferMap paramBusTransferMap) {
        this.map = paramBusTransferMap;
    }

    /**
     * A click on the popup only hides it.
     */
    public void onClickedPopup(int paramInt) {
        this.map.popupOverlay.hidePop();
    }
}
