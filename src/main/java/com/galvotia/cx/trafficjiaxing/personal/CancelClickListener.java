/*
 * Negative-button handler for PersonalView's forgot-password confirm dialog; it only dismisses the
 * dialog and sends no request.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.widget.ConfirmDialog;

class CancelClickListener implements android.view.View.OnClickListener {
	private final ConfirmDialog dialog;
	final PersonalView page;

	CancelClickListener(PersonalView personalview, ConfirmDialog confirmdialog) {
		page = personalview;
		dialog = confirmdialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
