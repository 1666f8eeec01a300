/*
 * Fetches arrival info for one station, line and direction, stores it in the scheme's arriveInfo,
 * then sends an empty message 0 to handler6.
 */
package com.galvotia.cx.trafficjiaxing.bus;

class TransferQueryTask implements Runnable {
    final TransferLineClickListener listener;
    private final int stationId;
    private final int lineId;
    private final int direct;

    TransferQueryTask(TransferLineClickListener listener, int stationId, int lineId, int direct) {
        this.listener = listener;
        this.stationId = stationId;
        this.lineId = lineId;
        this.direct = direct;
    }

    public void run() {
        this.listener.scheme.arriveInfo = this.listener.scheme.fetchArriveInfo(this.stationId, this.lineId, this.direct);
        // Sent only after arriveInfo has been assigned.
        this.listener.scheme.handler6.sendEmptyMessage(0);
    }
}
