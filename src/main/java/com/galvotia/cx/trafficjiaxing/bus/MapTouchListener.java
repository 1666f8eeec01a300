/*
 * Tracks touches on the station picker map to detect a long press. A press records its time and
 * position, sets touchFlag and starts a LongPressThread that watches the flag; lifting or moving
 * too far clears touchFlag, which ends that thread.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
    final BusStationMapSelect select;

    MapTouchListener(BusStationMapSelect select) {
        this.select = select;
    }

    public boolean onTouch(View view, MotionEvent event) {
        this.select.touchX = (int) event.getX();
        this.select.touchY = (int) event.getY();
        // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; each down starts its own watcher
        // thread.
        if (event.getAction() == 0) {
            System.out.println("ACTION_DOWN");
            this.select.lastTime = System.currentTimeMillis();
            this.select.touchFlag = true;
            this.select.markerOffsetX = this.select.touchX;
            this.select.markerOffsetY = this.select.touchY;
            new LongPressThread(this).start();
        }
        if (event.getAction() == 1) {
            System.out.println("ACTION_UP");
            this.select.touchFlag = false;
        }
        // Moving more than 10 pixels from the press point cancels the long press
        if (this.select.touchFlag
                && (this.select.touchX - this.select.markerOffsetX > 10 || this.select.touchX - this.select.markerOffsetX < -10
                        || this.select.touchY - this.select.markerOffsetY > 10 || this.select.touchY - this.select.markerOffsetY < -10)) {
            this.select.touchFlag = false;
            System.out.println("false");
        }
        // Returning false leaves the event unconsumed, so the map view still handles every touch
        // itself.
        return false;
    }
}
