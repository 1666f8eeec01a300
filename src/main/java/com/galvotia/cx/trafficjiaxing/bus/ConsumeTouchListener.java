/*
 * Reports every touch as consumed, so the attached view's own touch handling, clicks included,
 * never runs.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final BusStation1LineAdapter adapter;

    ConsumeTouchListener(BusStation1LineAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
