package com.galvotia.cx.trafficjiaxing.bus;

class LongPressThread extends Thread {
    final MapTouchListener listener;

    LongPressThread(MapTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Loops until the press ends; after delay milliseconds it clears the flag and sends
     * message 100 once.
     */
    public void run() {
        while (this.listener.select.touchFlag) {
            long l1 = System.currentTimeMillis();
            long l2 = this.listener.select.lastTime;
            if (l1 - l2 > this.listener.select.delay) {
                this.listener.select.touchFlag = false;
                this.listener.select.handler.sendEmptyMessage(100);
            }
        }
    }
}
