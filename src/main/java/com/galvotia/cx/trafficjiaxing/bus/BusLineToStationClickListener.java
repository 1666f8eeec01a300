/*
 * Opens the stations screen for the line tapped in the list of lines that serve a stop. The tapped
 * position indexes station.stationLines.getLineList(). That line's id, name and direction, plus
 * the current stop name, are passed to BusLineStations as extras.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galvotia.cx.trafficjiaxing.R;

/**
 * 类名：BusLineToStationClickListener 
 * 功能：经过站点的线路列表的点击监听，打开所选线路的站点界面
 */
class BusLineToStationClickListener implements OnItemClickListener {
	final BusLineToStation station;

	BusLineToStationClickListener(BusLineToStation station) {
		this.station = station;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent();
		intent.putExtra("id", String.valueOf(station.stationLines.getLineList()
				.get(pos).getId()));
		intent.putExtra("name", station.stationLines.getLineList().get(pos)
				.getName());
		// isUp is true only when getDirect() returns 1; any other value is sent as false.
		intent.putExtra("isUp", station.stationLines.getLineList().get(pos)
				.getDirect() == 1);
		intent.putExtra("StationName", station.stationName);
		intent.setClass(station, BusLineStations.class);
		station.startActivity(intent);
		station.overridePendingTransition(R.anim.my_scale_action,
				R.anim.my_alpha_action);
	}
}
