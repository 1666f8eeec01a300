/*
 * Dialog click handler that does nothing, so the dialog just closes with its default behaviour.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final NearbyBikeView activity;

    EmptyDialogListener(NearbyBikeView activity) {
        this.activity = activity;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
