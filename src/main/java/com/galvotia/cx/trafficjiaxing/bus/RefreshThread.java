/*
 * Thread that calls refresh on the owner of the given RefreshListener, so that the refresh runs
 * off the starting thread.
 */
package com.galvotia.cx.trafficjiaxing.bus;

/**
 * 刷新线程
 */
class RefreshThread extends Thread {
    final RefreshListener parent;

    /**
     * 刷新线程
     */
    RefreshThread(RefreshListener context) {
        this.parent = context;
    }

    @Override
    public void run() {
        parent.owner.refresh();
    }
}
