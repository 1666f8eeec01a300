/*
 * On any dialog button, shows a toast holding the current text of the static serviceStatusText
 * view, using the static application context.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Context;
import android.content.DialogInterface;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class CopyTextDialogListener implements DialogInterface.OnClickListener {
    final NearbyBikeView activity;

    CopyTextDialogListener(NearbyBikeView activity) {
        this.activity = activity;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        CommonUtils.showToast((Context) NearbyBikeView.appContext, NearbyBikeView.serviceStatusText.getText().toString());
    }
}
