/*
 * Handles the line screen's messages: 0 and -1 report the favourite result from CollectLineTask,
 * and 888 shows the origin stop's next departure time in the header.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Handler;
import android.os.Message;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class StationsMessageHandler implements Handler.Callback {

	final BusLineStations stations;
	
	StationsMessageHandler(BusLineStations stations) {
		this.stations = stations;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			CommonUtils.showToast(stations, "收藏成功");
			break;
		case -1:
			CommonUtils.showToast(stations, "收藏失败");
			break;
		case 888:
			int fontColor = R.color.green;
			// The time shows in green by default, gray for the out-of-service text and blue for
			// the no-departure-information text.
			if("已停运".equals(stations.arriveTime)) {
				fontColor = R.color.gray;
			} else if("暂无发车信息".equals(stations.arriveTime)) {				
				fontColor = R.color.blue;
			}
			if(stations.header_title != null) {
				stations.header_title.setText("始发站下一班发车时间:" + stations.arriveTime);
				stations.header_title.setTextColor(stations.getResources().getColor(fontColor));
			}
			break;
		default:
			break;
		}
		return false;
	}
	
}
