/*
 * Positive-button handler of the forgot-password dialog; it starts the reset request on a
 * background thread.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.widget.ConfirmDialog;

class ForgetPasswordClickListener implements android.view.View.OnClickListener {
	private final ConfirmDialog dialog;
	final PersonalView page;

	ForgetPasswordClickListener(PersonalView personalview, ConfirmDialog confirmdialog) {
		page = personalview;
		dialog = confirmdialog;
	}

	public void onClick(View view) {
		try {
			(new Thread(new ForgetPasswordRunnable(this))).start();
		} catch (Exception exception) {
		}
		// The dialog closes at once, without waiting for the request; its result comes back later
		// as a status code.
		dialog.dismiss();
	}
}
