/*
 * Shows the given text through MainActivity's shared static toast, so a new message replaces the
 * one already shown.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import com.galvotia.cx.trafficjiaxing.MainActivity;

class ShowToastTask implements Runnable {
    final NearbyBikeView activity;
    private final String text;

    ShowToastTask(NearbyBikeView activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        MainActivity.toast.setText(this.text);
        MainActivity.toast.show();
    }
}
