/*
 * Runs the activity's loadHistory off the calling thread. Any exception it throws is printed and
 * dropped, so a failed load just ends the thread.
 */
package com.galvotia.cx.trafficjiaxing.bus;

/**
 * 加载线程
 */
class LoadThread extends Thread {
    final BusActivity activity;

    /**
     * 创建加载线程
     */
    LoadThread(BusActivity busActivity) {
        this.activity = busActivity;
    }

    @Override
    public void run() {
        try {
            this.activity.loadHistory();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
