/*
 * Toggles BusStation1 between automatic refresh (switchState 0) and manual refresh (switchState
 * 1). It updates the switch image and the refresh button, then saves the new state in private
 * preferences under switch_state_ele_stop / state.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class BusStation1AutoRefreshSwitchListener implements View.OnClickListener {

	final BusStation1 station;

	BusStation1AutoRefreshSwitchListener(BusStation1 busStation1) {
		station = busStation1;
	}

	@Override
	public void onClick(View v) {
		if (station.switchState == 0) {
			station.switchButton
					.setBackgroundResource(2130837823);
			station.refreshButton.setEnabled(true);
			station.refreshButton.setText("手动刷新公交电子站牌");
			station.stopRefresh();
			station.switchState = 1;
		} else {
			station.switchButton
					.setBackgroundResource(2130837824);
			station.refreshButton.setEnabled(false);
			station.refreshButton.setText("自动刷新公交电子站牌");
			// stopRefresh runs before startRefresh, so refreshing restarts from a stopped state.
			station.stopRefresh();
			station.startRefresh();
			station.switchState = 0;
		}
		SharedPreferences switchState = station.getSharedPreferences(
				"switch_state_ele_stop", Context.MODE_PRIVATE);
		switchState.edit().putInt("state", station.switchState).commit();
	}
}
