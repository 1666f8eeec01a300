/*
 * Puts the given text on MainActivity's single shared toast and shows it, replacing whatever text
 * the toast held before.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.galvotia.cx.trafficjiaxing.MainActivity;

class ShowTextRunnable implements Runnable {

    private final String text;
    final BusActivity activity;

    ShowTextRunnable(BusActivity busactivity, String s) {
        activity = busactivity;
        text = s;
    }

    @Override
    public void run() {
        MainActivity.toast.setText(text);
        MainActivity.toast.show();
    }
}
