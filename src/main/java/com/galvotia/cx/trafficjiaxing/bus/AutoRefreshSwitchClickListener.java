/*
 * Toggles auto-refresh of bus arrival info on the line screen and saves the choice.
 * autoRefreshState 0 means auto-refresh is on and 1 means off. Each click flips it, swaps the
 * toggle image, and stops or starts updates. The manual refresh button is enabled only while
 * auto-refresh is off.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Context;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;

class AutoRefreshSwitchClickListener implements View.OnClickListener {
	
	final BusLineStations stations;
	
	AutoRefreshSwitchClickListener(BusLineStations stations) {
		this.stations = stations;
	}
	
	@Override
	public void onClick(View view) {
		if (stations.autoRefreshState == 0) {
			stations.autoRefreshButton.setBackgroundResource(R.drawable.toggle_off);
			stations.image_reflush2.setEnabled(true);
			stations.image_reflush2.setText("手动刷新公交到站信息");
			//关闭自动刷新
			stations.stopUpdate();
			stations.autoRefreshState = 1;
		} else {
			stations.autoRefreshButton.setBackgroundResource(R.drawable.toggle_on);
			stations.image_reflush2.setEnabled(false);
			stations.image_reflush2.setText("自动刷新公交到站信息");
			//开启自动刷新
			stations.startUpdate();
			stations.autoRefreshState = 0;
		}
		
		//保存状态
		android.content.SharedPreferences.Editor editor 
			= stations.getSharedPreferences("switch_state", Context.MODE_PRIVATE).edit();
		// The new state goes to the switch_state preferences under key state, and commit writes it
		// synchronously before the click returns.
		editor.putInt("state", stations.autoRefreshState);
		editor.commit();
	}
	
}
