/*
 * Highlights the start station on the line screen and scrolls the horizontal station list toward
 * it.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.AppState;

class ScrollToStationTask implements Runnable {
	
	final BusLineStations stations;
	
	ScrollToStationTask(BusLineStations stations) {
		this.stations = stations;
	}
	
	@Override
	public void run() {
		// Runs only with a non-empty start name, a loaded line and a scroll view. A name that is
		// not among the line's stations leaves the view unchanged.
		if(!"".equals(stations.startStationName) && stations.startStationName != null
				&& BusLineStations.currentLine != null && stations.scrollView != null) {
			int index = BusLineStations.currentLine.stationName
					.indexOf(stations.startStationName);
			if(index >= 0) {
				//将站点名称高亮显示
				System.out.println("index=" + index);
				stations.stationNames[index].setTextColor(stations.getResources().getColor(R.color.high_light));
				int longitude = (int) (296.0 * AppState.longitude);
				// The scroll offset is the station view's left edge minus 296 times
				// AppState.longitude. For example, a left edge of 900 and a product of 300 scroll
				// to 600.
				int offset = stations.stationList.getChildAt(index).getLeft() - longitude;
				stations.scrollView.scrollTo(offset, 0);
			}
		}
	}
	
}
