/*
 * Runnable that deletes one history row by calling the history screen's deleteLine with the row
 * position captured when the delete dialog was answered.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class DeleteHistoryTask implements Runnable {

    private final int position;
    final HistoryDeleteDialogListener owner;

    DeleteHistoryTask(HistoryDeleteDialogListener historydeletedialoglistener, int i) {
        owner = historydeletedialoglistener;
        position = i;
    }

    public void run() {
        owner.owner.deleteLine(position);
    }
}
