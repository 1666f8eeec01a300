package com.galvotia.cx.trafficjiaxing.bike;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press opens the favourite menu for that record.
 */
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final NearbyBikeView activity;

    HistoryItemLongClickListener(NearbyBikeView activity) {
        this.activity = activity;
    }

    @Override  // android.widget.AdapterView$OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.menufunction(this.activity.favoriteRecords.get(position));
        // Returning true consumes the long press, so a normal click handler does not
        // run.
        return true;
    }
}
