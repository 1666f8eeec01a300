/*
 * Handles the destination options menu: position 0 sets the destination to the current-position
 * text, and position 1 picks a destination on the map.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.BMapSelectAddressActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.AppState;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
	
	final BusActivity activity;
	
	LocationItemClickListener(BusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		System.out.println(arg2);
		// The menu is dismissed first so it does not stay open over the next screen or the text
		// change.
		if(activity.endPopup != null && activity.endPopup.isShowing()) {
			activity.endPopup.dismiss();
		}
		switch (arg2) {
		case 0:
			activity.endInput.setText("当前位置");
			break;
		case 1:
			// The map picker opens only when a start fix with positive coordinates was updated
			// less than 30000 ms ago. For example, a fix 25 s old opens it, while one 40 s old
			// sets endLocating instead.
			if(AppState.startLongitude > 0 && AppState.startLatitude > 0 
					&& System.currentTimeMillis() - AppState.lastUpdateTime < 30000) {
				Intent intent = new Intent(BusActivity.appContext, BMapSelectAddressActivity.class);
				intent.putExtra("info", "终点");
				activity.hostActivity.startActivity(intent);
				activity.hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				BusActivity.endLocating = true;
			}
			break;
		default:
			break;
		}
	}
	
}
