/*
 * Shows the transfer scheme's info popup for every message, whatever its what value, and marks
 * each as handled.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Handler;
import android.os.Message;

class SchemeMessageHandler implements Handler.Callback {
    final BusTransferScheme scheme;

    SchemeMessageHandler(BusTransferScheme scheme) {
        this.scheme = scheme;
    }

    public boolean handleMessage(Message msg) {
        this.scheme.showInfoPopup();
        return true;
    }
}
