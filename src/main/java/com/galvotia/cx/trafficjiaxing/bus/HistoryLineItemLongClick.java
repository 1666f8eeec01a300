package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;
import android.widget.AdapterView;

/**
 * 历史线路条目长按事件
 */
class HistoryLineItemLongClick implements AdapterView.OnItemLongClickListener {
    final BusActivity activity;

    HistoryLineItemLongClick(BusActivity busActivity) {
        this.activity = busActivity;
    }

    /**
     * 长按历史线路项事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A long press opens the menu for that history entry. Returning true consumes the long press
        // so the item click does not also fire.
        this.activity.showLineMenu((String) this.activity.lineHistoryItems.get(position));
        return true;
    }
}
