/*
 * On click, stops the alert's player, cancels its vibrator only if one exists since it may be
 * null, then closes the alert.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

class PersonAlarmAlertClickListener implements View.OnClickListener {
	final PersonAlarmAlert alert;

	PersonAlarmAlertClickListener(PersonAlarmAlert personAlarmAlert) {
		alert = personAlarmAlert;
	}

	public void onClick(View v) {
		alert.player.stop();
		if (alert.vibrator != null) {
			alert.vibrator.cancel();
		}
		alert.finishWithAnimation();
	}
}
