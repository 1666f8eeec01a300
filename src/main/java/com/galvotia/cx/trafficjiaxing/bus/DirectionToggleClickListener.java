/*
 * Switches the line screen between up and down direction and reloads its stations. Nothing happens
 * before a line is loaded, and ring lines only show a toast.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class DirectionToggleClickListener implements View.OnClickListener {
	
	final BusLineStations stations;
	
	DirectionToggleClickListener(BusLineStations stations) {
		this.stations = stations;
	}
	
	@Override
	public void onClick(View arg0) {
		if(BusLineStations.currentLine != null) {
			if(BusLineStations.currentLine.isRing) {
				CommonUtils.showToast(stations, "本线路是环线");
				return;
			}
			//上下行切换
			stations.isUpDirection = !stations.isUpDirection;
			if(stations.isUpDirection) {
				// Direction 1 is up and 2 is down; this is the value later passed when the line is
				// added to favourites or followed.
				stations.direction = 1;
			} else {
				stations.direction = 2;
			}
			//清空站台容器
			if(BusLineStations.currentLine != null) {
				BusLineStations.currentLine.clear();
				BusLineStations.currentLine = null;
			}
			if(stations.arriveBuses != null) {
				stations.arriveBuses.clear();
				stations.arriveBuses = null;
			}
			stations.stationList.removeAllViews();
			stations.stationList.invalidate();
			stations.showProgressDialog("查询线路详情");			
			stations.startLoadThread();
		}
	}
	
}
