/*
 * When clicked, cancels the shared static speech recognizer in MainActivity and dismisses the
 * nearby-bike view's action dialog.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.MainActivity;

class CancelListeningClickListener implements View.OnClickListener {
    final NearbyBikeView activity;

    CancelListeningClickListener(NearbyBikeView activity) {
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        MainActivity.speechRecognizer.cancel();
        this.activity.actionDialog.dismiss();
    }
}
