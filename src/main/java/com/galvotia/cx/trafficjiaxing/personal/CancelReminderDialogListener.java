/*
 * Handles the delete dialog for a bike-return reminder. Option 0 cancels both of the reminder's
 * alarms, deletes it from the local store, removes it from the shown list and updates the screen's
 * count; other options do nothing. The activity is reached through owner.owner, and the row index
 * is the one fixed when the dialog opened.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvotia.cx.trafficjiaxing.AlamrReceiver;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

import java.util.ArrayList;
import java.util.HashMap;

class CancelReminderDialogListener implements android.content.DialogInterface.OnClickListener {

    private final int position;
    private final ArrayList items;
    final BikeTipItemLongClickListener2 owner;

    CancelReminderDialogListener(BikeTipItemLongClickListener2 bikeTipItemLongClickListener2, ArrayList arraylist, int i) {
        owner = bikeTipItemLongClickListener2;
        items = arraylist;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            AlarmManager alarmManager = (AlarmManager) owner.owner.getSystemService("alarm");
            Intent intent = new Intent(owner.owner, AlamrReceiver.class);
            // The action must equal the one used when the alarm was set ("1:" plus advanceTime,
            // e.g. "1:5"), because PendingIntent matching compares the action and not extras;
            // request code and flags are 0 here as well.
            intent.setAction((new StringBuilder("1:")).append((String) ((HashMap) items.get(position)).get("advanceTime")).toString());
            System.out.println((new StringBuilder("\u5173\u95edaction--")).append(intent.getAction()).toString());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(owner.owner, 0, intent, 0);
            alarmManager.cancel(pendingIntent);
            Intent intent1 = new Intent(owner.owner, AlamrReceiver.class);
            intent1.setAction((new StringBuilder("2:")).append((String) ((HashMap) items.get(position)).get("advanceTime")).toString());
            System.out.println((new StringBuilder("\u5173\u95edaction--")).append(intent1.getAction()).toString());
            PendingIntent pendingintent1 = PendingIntent.getBroadcast(owner.owner, 0, intent1, 0);
            alarmManager.cancel(pendingintent1);
            UserDataStore userdatastore = new UserDataStore(owner.owner);
            // The store is keyed by the entry at the same index in rawReminders. advanceTime and
            // that key are both read before the removal below shifts later rows down by one.
            userdatastore.deleteBikeReturnTip((String) owner.owner.rawReminders.get(position));
            items.remove(position);
            userdatastore.closeAll();
            // The adapter is told of the removal only after the list has changed, so the redraw
            // sees one row fewer.
            owner.owner.limitAdapter.notifyDataSetChanged();
            owner.owner.decrementReturnCount();
            break;

        default:
            break;
        }
    }
}
