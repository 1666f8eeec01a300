/*
 * Opens the detail screen for a tapped hint. It reads the row's "id" string from the page's
 * messages list at the clicked position and passes it to TrafficMessageDetails as an int extra.
 */
package com.galvotia.cx.trafficjiaxing.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class HintClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MessageView page;

    HintClickListener(MessageView messageview) {
        page = messageview;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        String s = (String) ((HashMap) page.messages.get(i)).get("id");
        Intent intent = new Intent(page.activity, TrafficMessageDetails.class);
        // parseInt matches the decimal text HintsLoader stores for each id.
        intent.putExtra("id", Integer.parseInt(s));
        page.activity.startActivity(intent);
    }
}
