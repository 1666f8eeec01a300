/*
 * Starts a background arrival query when a transfer line entry is tapped. The view's tag is a
 * 1-based position; only entries of type 1 act, using the previous entry's station id with the
 * line's id and direction.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.data.BusTransferList;

import java.util.List;

class TransferLineClickListener implements View.OnClickListener {
    final BusTransferScheme scheme;
    private final List<BusTransferList> transferLines;

    TransferLineClickListener(BusTransferScheme scheme, List<BusTransferList> transferLines) {
        this.scheme = scheme;
        this.transferLines = transferLines;
    }

    public void onClick(View view) {
        int i = Integer.parseInt(view.getTag().toString());
        BusTransferList localBusTransferList = (BusTransferList) this.transferLines.get(i - 1);
        int j = localBusTransferList.getType();
        if (j == 1) {
            // The boarding station is the entry just before the line entry
            int k = i - 2;
            int stationId = ((BusTransferList) this.transferLines.get(k)).getStationId();
            int id = localBusTransferList.getLineDetails().getId();
            int direct = localBusTransferList.getLineDetails().getDirect();
            // The query runs off the UI thread in TransferQueryTask, which signals the scheme's
            // handler when done.
            new Thread(new TransferQueryTask(this, stationId, id, direct)).start();
        }
    }
}
