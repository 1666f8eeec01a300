/*
 * Runs the nearby-bike view's load on its own thread, clearing the view's tabChanged flag first,
 * and prints any exception instead of letting it escape.
 */
package com.galvotia.cx.trafficjiaxing.bike;

class AsyncInitThread extends Thread {
    final NearbyBikeView activity;

    AsyncInitThread(NearbyBikeView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.tabChanged = false;
            this.activity.runLoad();
        }
        catch(Exception e) {
            System.out.println(e.toString());
        }
    }
}
