/*
 * Opens the station entry screen for the boarding stop of a transfer line when the user is logged
 * in, and shows a login prompt toast otherwise. The view's tag is a 1-based position into the
 * transfer entries, and only entries of type 1 act.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.data.BusTransferList;
import com.galvotia.cx.trafficjiaxing.personal.PersonalEnterBusStation;

import java.util.List;

class EnterStationClickListener implements View.OnClickListener {
    final BusTransferScheme scheme;
    private final List<BusTransferList> transferLines;

    EnterStationClickListener(BusTransferScheme scheme, List<BusTransferList> transferLines) {
        this.scheme = scheme;
        this.transferLines = transferLines;
    }

    public void onClick(View view) {
        if ((MyApplication.currentPhone != null) && (MyApplication.userKey != null)) {
            // The tag must be a decimal string; tag 3, for example, selects entry index 2 and
            // reads the station id from index 1, so a type-1 entry must sit at position 2 or
            // later.
            int i = Integer.parseInt(view.getTag().toString());
            BusTransferList localBusTransferList = (BusTransferList) this.transferLines.get(i - 1);
            int j = localBusTransferList.getType();
            if (j == 1) {
                // The boarding station is the entry just before the line entry
                int k = i - 2;
                int stationId = ((BusTransferList) this.transferLines.get(k)).getStationId();
                // The name passed is the line entry's own station name, while the id comes from
                // the previous entry.
                String str1 = localBusTransferList.getStationName();
                Intent intent = new Intent(this.scheme, PersonalEnterBusStation.class);
                intent.putExtra("StationId", stationId);
                intent.putExtra("StationName", str1);
                this.scheme.startActivity(intent);
            }
        } else {
            CommonUtils.showToast(this.scheme, "请先登录");
        }
    }
}
