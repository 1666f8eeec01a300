/*
 * Handles a choice in the start-point popup. The popup is closed first. Row 0 fills the start
 * input with a fixed current-location label. Row 1 opens the map picker when a recent fix exists,
 * or sets startLocating when it doesn't.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.BMapSelectAddressActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.AppState;

class StartPointItemClickListener implements AdapterView.OnItemClickListener {
	final BusActivity activity;

	StartPointItemClickListener(BusActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Prints the tapped position to standard output.
		System.out.println(arg2);
		// The popup is closed for every row, including rows the switch ignores.
		if (activity.startPopup != null && activity.startPopup.isShowing()) {
			activity.startPopup.dismiss();
		}
		// Only rows 0 and 1 act. Any other position just closes the popup.
		switch (arg2) {
		case 0:
			activity.startInput.setText("当前位置");
			break;
		case 1:
			// Map selection opens only with a fix less than 30 seconds old; otherwise the request
			// waits on startLocating.
			if (AppState.startLongitude > 0 && AppState.startLatitude > 0
					&& (System.currentTimeMillis() - AppState.lastUpdateTime < 30 * 1000)) {
				Intent intent = new Intent(BusActivity.appContext,
						BMapSelectAddressActivity.class);
				// The info extra carries a start-point label to the map selection screen.
				intent.putExtra("info", "起点");
				activity.hostActivity.startActivity(intent);
				activity.hostActivity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				// No dialog is shown here, unlike the query listeners; only the static flag is
				// set.
				BusActivity.startLocating = true;
			}
			break;
		}
	}
}
