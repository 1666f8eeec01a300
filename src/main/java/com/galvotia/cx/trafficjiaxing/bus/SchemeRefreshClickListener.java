/*
 * A click on its view shows the transfer scheme's share popup; no refresh happens here.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

class SchemeRefreshClickListener implements View.OnClickListener {
    final BusTransferScheme scheme;

    SchemeRefreshClickListener(BusTransferScheme scheme) {
        this.scheme = scheme;
    }

    public void onClick(View view) {
        this.scheme.showSharePopup();
    }
}
