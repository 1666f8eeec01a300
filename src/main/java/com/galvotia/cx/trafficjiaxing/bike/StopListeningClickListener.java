/*
 * When clicked, tells the shared static speech recognizer to stop listening and dismisses the
 * nearby-bike view's action dialog.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.MainActivity;

class StopListeningClickListener implements View.OnClickListener {
    final NearbyBikeView activity;

    StopListeningClickListener(NearbyBikeView activity) {
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        MainActivity.speechRecognizer.stopListening();
        this.activity.actionDialog.dismiss();
    }
}
