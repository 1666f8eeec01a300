/*
 * Handles taps on the station screen's popup menu. It first dismisses the popup if it is showing,
 * then acts on the row position. Position 0 collects the station on a worker thread. Position 1
 * opens the return-reminder screen with the station id, name and address. Position 2 builds share
 * text and calls share. Position 3 opens the suggestion screen. Position 4 opens a nearby map at
 * the station's coordinates. Positions 0 and 1 need both userKey and currentPhone to be set.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.more.Suggest;
import com.galvotia.cx.trafficjiaxing.personal.PersonalBikeAddTip;

class StationMenuItemClickListener implements
		AdapterView.OnItemClickListener {
	final BikeStation station;

	StationMenuItemClickListener(BikeStation station) {
		this.station = station;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(station.menuPopup != null && station.menuPopup.isShowing()) {
			station.menuPopup.dismiss();
		}
		switch (position) {
		case 0:
			if (MyApplication.userKey == null || MyApplication.currentPhone == null) {
				CommonUtils.showToast(station, "用户未登录，请先登录");
			} else {
				new Thread(new CollectStationTask(this)).start();
			}
			break;
		case 1:
			if (MyApplication.currentPhone == null || MyApplication.userKey == null) {
				CommonUtils.showToast(station, "请先登录后再设置还车提醒");
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("Id", station.stationId);
			intent.putExtra("StationName", station.stationName);
			intent.putExtra("Address", station.stationAddress);
			intent.setClass(station, PersonalBikeAddTip.class);
			station.startActivity(intent);
			station.overridePendingTransition(R.anim.animate_scale_enter,
					R.anim.animate_enter_right_out);
			break;
		case 2:
			// For example, name X and count 5 give "[X]周边共有5个自行车点，" followed by the user_notice
			// string.
			station.shareText = new StringBuilder("[").append(station.stationName)
					.append("]周边共有").append(station.stationCount).append("个自行车点，")
					.append(station.getResources().getString(R.string.user_notice))
					.toString();
			station.share();
			break;
		case 3:
			Intent next = new Intent(station, Suggest.class);
			station.startActivity(next);
			station.overridePendingTransition(R.anim.animate_scale_enter,
					R.anim.animate_enter_right_out);
			break;
		case 4:
			 Intent intent1 = new Intent(station,
			 NearByBusstationMap.class);
			 intent1.putExtra("lon", station.stationLon);
			 intent1.putExtra("lat", station.stationLat);
			 intent1.putExtra("name", station.stationName);
			 station.startActivity(intent1);
			break;
		}
		// The transition runs after every position, including a login toast at position 0; it is
		// skipped only by the early return at position 1.
		station.overridePendingTransition(R.anim.animate_scale_enter,
				R.anim.animate_enter_right_out);
	}
}
