/*
 * Flips the station detail screen between automatic and manual refresh on each click, updating the
 * switch image, the manual refresh button and the refresh cycle, then saving the new state in
 * shared preferences.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

class AutoRefreshToggleListener implements View.OnClickListener {
    final BusStationDetail detail;

    AutoRefreshToggleListener(BusStationDetail detail) {
        this.detail = detail;
    }

    public void onClick(View view) {
        // State 0 means automatic refresh is on, so a click switches to manual: the button is
        // enabled and refreshing stops.
        if (this.detail.switchState == 0) {
            this.detail.switchButton.setBackgroundResource(2130837823);
            this.detail.refreshButton.setEnabled(true);
            this.detail.refreshButton.setText("手动刷新公交电子站牌");
            this.detail.stopRefresh();
            this.detail.switchState = 1;
        } else {
            this.detail.switchButton.setBackgroundResource(2130837824);
            this.detail.refreshButton.setEnabled(false);
            this.detail.refreshButton.setText("自动刷新公交电子站牌");
            this.detail.startRefresh();
            this.detail.switchState = 0;
        }
        this.detail.getSharedPreferences("switch_state_stationdetail", 0).edit().putInt("state", this.detail.switchState).commit();
    }
}
