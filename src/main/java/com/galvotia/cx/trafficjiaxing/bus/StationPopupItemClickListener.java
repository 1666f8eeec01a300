/*
 * Acts on a choice from the line screen's menu after closing it, using the shown line's name, id
 * and direction.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.more.Suggest;
import com.galvotia.cx.trafficjiaxing.personal.PersonalBusSelectStation;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

/**
 * Handles the line menu: 0 favourite, 1 follow, 2 share the details, 3 feedback.
 */
class StationPopupItemClickListener implements AdapterView.OnItemClickListener {

	final BusLineStations stations;
	
	StationPopupItemClickListener(BusLineStations stations) {
		this.stations = stations;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		if (stations.menu != null 
				&& stations.menu.isShowing()) {
			stations.menu.dismiss();
		}
		
		switch (arg2) {
		case 0: //收藏					
			stations.favoriteLine(stations.lineName, stations.lineId, stations.direction);
			break;
		case 1: //关注
			// Following needs a logged-in user, meaning both phone and key are set. Otherwise a
			// toast asks the user to log in, and the method returns before the final transition
			// call.
			if(MyApplication.currentPhone != null && MyApplication.userKey != null) {
				Intent intent = new Intent();
				intent.setClass(stations, PersonalBusSelectStation.class);
				intent.putExtra("Id", stations.lineId);
				intent.putExtra("Direct", String.valueOf(stations.direction));
				intent.putExtra("DirectName", stations.isUpDirection ? "上行" : "下行");
				intent.putExtra("LineName", stations.lineName);
				// LineDetail joins the line name with the line's SE text in brackets.
				intent.putExtra("LineDetail", stations.lineName + "(" 
						+ BusLineStations.currentLine.SE + ")");
				stations.startActivity(intent);
				stations.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				CommonUtils.showToast(stations, "用户未登录，请先登录");
				return;
			}
			break;
		case 2: //详细
			// The share text uses the service times of the shown direction and leaves out the line
			// type when it ends with the ordinary-line label. For example, name K1 with the
			// ordinary type, an SE value of A-B, and times 06:00 and 18:00 give
			// K1(A-B),服务时间:06:00-18:00, followed by the price, a full stop and the service
			// description.
			stations.endStationText = stations.isUpDirection ? 
					BusLineStations.currentLine.upStartTime + "-" + BusLineStations.currentLine.upEndTime :
					BusLineStations.currentLine.downStartTime + "-" + BusLineStations.currentLine.downEndTime;
			if(BusLineStations.currentLine.type.endsWith("普通线路")) {
				stations.startStationText = "";
			} else {
				stations.startStationText = BusLineStations.currentLine.type;
			}				
			stations.shareText = BusLineStations.currentLine.name + stations.startStationText + "(" 
					+ BusLineStations.currentLine.SE + ")" + ",服务时间:" + stations.endStationText + "," + stations.price + "."
					+ stations.getResources().getString(R.string.bus_service_description);
			stations.share();
			break;
		case 3: //反馈
			stations.startActivity(new Intent(stations, Suggest.class));
			stations.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		default:
			break;
		}
		// This transition override runs for every choice except the not-logged-in return.
		stations.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
}
