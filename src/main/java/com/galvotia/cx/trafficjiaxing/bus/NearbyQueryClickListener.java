/*
 * Handles the confirm button of the nearby dialog. With a fix under 30 seconds old it opens the
 * company selection screen. Otherwise it sets pendingNearby and shows the loading dialog.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.app.AlertDialog;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.widget.LoadingDialog;

class NearbyQueryClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final BusActivity activity;

	NearbyQueryClickListener(BusActivity activity,AlertDialog dialog) {
		this.activity=activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		// Coordinates of zero or below count as no fix, whatever their age.
		if ((AppState.startLongitude > 0 && AppState.startLatitude > 0)
				&& (System.currentTimeMillis() - AppState.lastUpdateTime < 30 * 1000)) {
			activity.openCompanySelect();
		} else {
			// Only the flag is set here; nothing in this listener opens the selection later.
			BusActivity.pendingNearby = true;
			// The dialog is shared through the activity field and created only if no earlier
			// listener has made it.
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new LoadingDialog(BusActivity.appContext,
						R.style.loading_dialog);
			}
			activity.loadingDialog.show();
		}
	}
}
