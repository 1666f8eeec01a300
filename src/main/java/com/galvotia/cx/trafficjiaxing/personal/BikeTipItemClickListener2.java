/*
 * Opens PersonBikeReturn for the tapped reminder row. The name comes from owner.rawReminders and
 * the timing fields come from the matching HashMap in the list given at construction, so both
 * lists must be aligned by row index.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

class BikeTipItemClickListener2 implements AdapterView.OnItemClickListener {

    private final ArrayList items;
    final PersonalBikeTip owner;

    BikeTipItemClickListener2(PersonalBikeTip owner, ArrayList remindlist) {
        this.owner = owner;
        items = remindlist;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("name", (String) owner.rawReminders.get(i));
        intent.putExtra("advanceTime", (String) ((HashMap) items.get(i)).get("advanceTime"));
        // typeIndex is stored as a string in the map but is sent as an Integer extra; a
        // non-numeric value makes Integer.valueOf throw before the activity starts.
        intent.putExtra("typeIndex", Integer.valueOf((String) ((HashMap) items.get(i)).get("typeIndex")));
        intent.putExtra("Second", (String) ((HashMap) items.get(i)).get("Second"));
        intent.putExtra("Minute", (String) ((HashMap) items.get(i)).get("Minute"));
        intent.setClass(owner, PersonBikeReturn.class);
        owner.startActivity(intent);
    }
}
