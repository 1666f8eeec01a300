/*
 * When refreshable is set, a click cancels any pending refresh, shows a refreshing toast, starts a
 * background fetch and starts an ActivityLoadThread on the detail screen; otherwise the click is
 * ignored.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.ActivityLoadThread;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class RefreshClickListener implements View.OnClickListener {
    final BusStationDetail detail;

    RefreshClickListener(BusStationDetail detail) {
        this.detail = detail;
    }

    public void onClick(View view) {
        if (this.detail.refreshable) {
            this.detail.cancelPendingRefresh();
            CommonUtils.showToast(this.detail, "刷新中...");
            this.detail.fetchInBackground();
            new ActivityLoadThread(this.detail).start();
        }
    }
}
