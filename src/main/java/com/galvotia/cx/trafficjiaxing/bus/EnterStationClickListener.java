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

    EnterStationClickListener(BusTransferScheme paramBusTransferScheme, List<BusTransferList> paramList) {
        this.scheme = paramBusTransferScheme;
        this.transferLines = paramList;
    }

    public void onClick(View paramView) {
        // Both a phone and a user key are needed; otherwise the user is asked to log in.
        if ((MyApplication.currentPhone != null) && (MyApplication.userKey != null)) {
            // View tags are 1-based positions in the transfer list, so tag 3 reads entry 2.
            int i = Integer.parseInt(paramView.getTag().toString());
            BusTransferList localBusTransferList = (BusTransferList) this.transferLines.get(i - 1);
            int j = localBusTransferList.getType();
            if (j == 1) {
                // The boarding station is the entry just before the line entry
                int k = i - 2;
                int stationId = ((BusTransferList) this.transferLines.get(k)).getStationId();
                String str1 = localBusTransferList.getStationName();
                Intent localIntent = new Intent(this.scheme, PersonalEnterBusStation.class);
                localIntent.putExtra("StationId", stationId);
                localIntent.putExtra("StationName", str1);
                this.scheme.startActivity(localIntent);
            }
        } else {
            CommonUtils.showToast(this.scheme, "请先登录");
        }
    }
}
