/*
 * Answers the history delete dialog. Option 0 deletes the chosen row and option 1 runs the
 * delete-all task, each on a new thread; other options are ignored.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.DialogInterface;

class HistoryDeleteDialogListener implements DialogInterface.OnClickListener {

    final PersonalHistory owner;
    private final int position;

    HistoryDeleteDialogListener(PersonalHistory personalhistory, int i) {
        owner = personalhistory;
        position = i;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
        default:
            break;

        case 1: // '\001'
            // Any exception from creating or starting the thread is dropped, so the dialog closes
            // with no message and nothing is deleted.
            try {
                Thread thread = new Thread(new DeleteAllHistoryTask(this));
                thread.start();
            } catch (Exception exception) {
            }
            break;

        case 0: // '\0'
            try {
                Thread thread1 = new Thread(new DeleteHistoryTask(this, position));
                thread1.start();
            } catch (Exception exception1) {
            }
            break;
        }
    }
}
