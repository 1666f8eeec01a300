package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

class SchemeRefreshClickListener implements View.OnClickListener {
    final BusTransferScheme scheme;

    SchemeRefreshClickListener(BusTransferScheme paramBusTransferScheme) {
        this.scheme = paramBusTransferScheme;
    }

    /**
     * Opens the share popup.
     */
    public void onClick(View paramView) {
        this.scheme.showSharePopup();
    }
}
