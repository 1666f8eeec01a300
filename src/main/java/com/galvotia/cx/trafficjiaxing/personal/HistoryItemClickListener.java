/*
 * Opens the station list for a tapped history line. If the map is not initialized, a network error
 * is shown instead and nothing opens.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.bus.BusLineStations;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalHistory owner;

    HistoryItemClickListener(PersonalHistory personalhistory) {
        owner = personalhistory;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (!MyApplication.isMapInitialized()) {
            CommonUtils.showNetworkError(owner);
        } else {
            Intent intent = new Intent();
            // LineName, LineId and Direct are parallel lists read at the same row index i.
            intent.putExtra("name", owner.lineData.LineName.get(i));
            intent.putExtra("id", (new StringBuilder()).append(String.valueOf(owner.lineData.LineId.get(i))).toString());
            // isUp is true only when Direct is 1; a Direct of 2, or any other value, sends false.
            intent.putExtra("isUp", owner.lineData.Direct.get(i) == 1);
            intent.setClass(owner, BusLineStations.class);
            owner.startActivity(intent);
            owner.overridePendingTransition(0x7f040009, 0x7f04000a);
        }
    }
}
