/*
 * Runnable used for the delete-all dialog option; it calls the history screen's deleteLine with
 * the fixed argument 0 rather than a row position.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class DeleteAllHistoryTask implements Runnable {

    final HistoryDeleteDialogListener owner;

    DeleteAllHistoryTask(HistoryDeleteDialogListener historydeletedialoglistener) {
        owner = historydeletedialoglistener;
    }

    public void run() {
        owner.owner.deleteLine(0);
    }
}
