/*
 * Toggles auto-refresh of the station board and saves the choice in the
 * switch_state_line_to_station preferences. switchState 0 means auto-refresh is on and 1 means
 * off, and the manual refresh button is enabled only while it is off.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Context;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;

class LineToStationAutoRefreshSwitchListener implements View.OnClickListener {

	final BusLineToStation station;
	
	LineToStationAutoRefreshSwitchListener(BusLineToStation station) {
		this.station = station;
	}
	
	@Override
	public void onClick(View v) {
		if (station.switchState == 0) {
			station.switchButton.setBackgroundResource(R.drawable.toggle_off);
			station.refreshButton.setEnabled(true);
			station.refreshButton.setText("手动刷新公交电子站牌");
			station.stopRefresh();
			station.switchState = 1;
		} else {
			station.switchButton.setBackgroundResource(R.drawable.toggle_on);
			station.refreshButton.setEnabled(false);
			station.refreshButton.setText("自动刷新公交电子站牌");
			// Refresh is stopped before the delayed start, so turning auto-refresh on always
			// begins from a stopped state.
			station.stopRefresh();
			station.startRefreshDelayed();
			station.switchState = 0;
		}
		
		//保存状态
		android.content.SharedPreferences.Editor editor 
			= station.getSharedPreferences("switch_state_line_to_station", 
					Context.MODE_PRIVATE).edit();
		editor.putInt("state", station.switchState);
		editor.commit();
	}
	
}
