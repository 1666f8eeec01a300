/*
 * Handles the confirm button of the line dialog. If a fresh location is on hand, it is passed to
 * setCompanyLocation. Otherwise the request is parked until a fix arrives.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.app.AlertDialog;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.widget.LoadingDialog;

class LineQueryClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final BusActivity activity;

	LineQueryClickListener(BusActivity activity,AlertDialog dialog) {
		this.activity=activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		// A fix counts only if both coordinates are positive and it is under 30 000 ms old. An
		// update 12 s ago is used; one 31 s ago is not.
		if ((AppState.startLongitude > 0 && AppState.startLatitude > 0)
				&& (System.currentTimeMillis() - AppState.lastUpdateTime < 30 * 1000)) {
			activity.setCompanyLocation(AppState.startLongitude, AppState.startLatitude);
		} else {
			// The static pendingLine flag records that this request is waiting for a location.
			BusActivity.pendingLine = true;
			// The loading dialog is built once and reused by every query listener that shares the
			// activity.
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new LoadingDialog(BusActivity.appContext,
						R.style.loading_dialog);
			}
			activity.loadingDialog.show();
		}
	}
}
