/*
 * Answers a history dialog by calling deleteTransfer directly on the click thread. Option 0 passes
 * the row position, option 1 passes 0, and other options do nothing.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.DialogInterface;

class HistoryDialogListener implements android.content.DialogInterface.OnClickListener {

    final PersonalHistory owner;
    private final int position;

    HistoryDialogListener(PersonalHistory personalhistory, int i) {
        owner = personalhistory;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
        case 0:
            owner.deleteTransfer(position);
            break;

        case 1:
            owner.deleteTransfer(0);
            break;

        default:
            break;
        }
    }
}
