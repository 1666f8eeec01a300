/*
 * Handles the BusStation overflow menu. The popup is closed first, then the tapped position picks
 * favourite (0), PersonalEnterBusStation (1), share (2) or Suggest (3).
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.more.Suggest;
import com.galvotia.cx.trafficjiaxing.personal.PersonalEnterBusStation;

class BusStationMenuClickListener implements AdapterView.OnItemClickListener {

	final BusStation station;

	BusStationMenuClickListener(BusStation busStation) {
		station = busStation;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (station.morePopup != null && station.morePopup.isShowing()) {
			station.morePopup.dismiss();
		}
		switch (position) {
		case 0:
			station.addFavorite();
			break;
		case 1:
			// Both phone and userKey must be set; otherwise a toast asks the user to log in, and
			// the return skips the transition below. stationId must parse as an integer, or
			// parseInt throws.
			if(MyApplication.currentPhone != null && MyApplication.userKey != null){
    			Intent intent = new Intent();
    			intent.putExtra("StationId", Integer.parseInt(station.stationId));
    			intent.putExtra("StationName", station.lineList.name);
    			intent.setClass(station, PersonalEnterBusStation.class);
    			station.startActivity(intent);
    		}else{
    			CommonUtils.showToast(station, "请先登录");
    			return;
    		}
			break;
		case 2:
			// 分享到社交网
			station.shareText = "[" + station.lineList.name + "]途经车辆:"
					+ station.mapTitle
					+ station.getResources().getString(2131558662);
			station.share();
			break;
		case 3:
			station.startActivity(new Intent(station, Suggest.class));
			break;
		default:

			break;
		}
		// Runs for every other position, including unknown ones.
		station.overridePendingTransition(2130968585,
				2130968586);
	}
}
