/*
 * Time-picker callback that writes the chosen time into the owning screen's timeView as
 * hour:minute text.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.widget.TimePicker;

class BikeAddTipTimeListener implements android.app.TimePickerDialog.OnTimeSetListener {
	final PersonalBikeAddTip tip;

	BikeAddTipTimeListener(PersonalBikeAddTip personalbikeaddtip) {
		tip = personalbikeaddtip;
	}

	public void onTimeSet(TimePicker timepicker, int i, int j) {
		// Minutes below 10 get a leading zero, so hour 9 and minute 5 show as 9:05; the hour is
		// never padded.
		if (j < 10)
			tip.timeView.setText((new StringBuilder(String.valueOf(i))).append(":")
					.append((new StringBuilder("0")).append(j).toString()).toString());
		else
			tip.timeView.setText((new StringBuilder(String.valueOf(i))).append(":").append(j).toString());
	}
}
