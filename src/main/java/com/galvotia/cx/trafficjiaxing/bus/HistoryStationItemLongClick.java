package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;
import android.widget.AdapterView;

/**
 * 历史站点条目长按事件
 */
class HistoryStationItemLongClick implements AdapterView.OnItemLongClickListener {
    final BusActivity activity;

    HistoryStationItemLongClick(BusActivity busActivity) {
        this.activity = busActivity;
    }

    /**
     * 长按历史站点项事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A long press opens the menu for that station history entry. Returning true consumes the long press
        // so the item click does not also fire.
        this.activity.showStationMenu((String) this.activity.stationHistoryItems.get(position));
        return true;
    }
}
