/*
 * Cancels MainActivity's shared speech recognizer and closes BusActivity's speech dialog when the
 * view is tapped.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.MainActivity;

class CancelClickListener implements View.OnClickListener {

    final BusActivity activity;

    CancelClickListener(BusActivity busactivity) {
        activity = busactivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.speechRecognizer.cancel();
        activity.speechDialog.dismiss();
    }
}
