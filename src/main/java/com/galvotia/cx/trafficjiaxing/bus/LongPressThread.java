package com.galvotia.cx.trafficjiaxing.bus;

class LongPressThread extends Thread {
    final MapTouchListener listener;

    LongPressThread(MapTouchListener paramMapTouchListener) {
        this.listener = paramMapTouchListener;
    }

    /**
     * Loops until the press ends; after longPressDelay milliseconds it clears the flag and sends
     * message 100 once.
     */
    public void run() {
        while (this.listener.select.pressing) {
            long l1 = System.currentTimeMillis();
            long l2 = this.listener.select.pressStartTime;
            if (l1 - l2 > this.listener.select.longPressDelay) {
                this.listener.select.pressing = false;
                this.listener.select.longPressHandler.sendEmptyMessage(100);
            }
        }
    }
}
