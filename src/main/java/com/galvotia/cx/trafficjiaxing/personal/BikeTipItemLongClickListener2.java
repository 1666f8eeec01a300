/*
 * Long-pressing a reminder row shows a dialog listing owner.deleteOptions. The chosen option goes
 * to a CancelReminderDialogListener that holds this listener, the shared reminder list and the
 * pressed row index.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class BikeTipItemLongClickListener2 implements AdapterView.OnItemLongClickListener {

    private final ArrayList items;
    final PersonalBikeTip owner;

    BikeTipItemLongClickListener2(PersonalBikeTip owner, ArrayList remindlist) {
        this.owner = owner;
        items = remindlist;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        // A new dialog listener is built for each press, so it captures that press's row index.
        new AlertDialog.Builder(owner).setItems(owner.deleteOptions, new CancelReminderDialogListener(this, items, i)).show();
        // Returning true keeps the plain click listener from also receiving the event.
        return true;
    }
}
