/*
 * Writes the picked time into the owner's time text as hour:minute. Only the minute is
 * zero-padded.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class BusAddTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final PersonBusAddTip owner;

  BusAddTimeSetListener(final PersonBusAddTip addTip) {
    owner = addTip;
  }

  @Override
  public void onTimeSet(final TimePicker view, final int hour, final int minute) {
    // For example, 8:05 gives "8:05" and 14:30 gives "14:30".
    if (minute < 10) {
      owner.timeText.setText(hour + ":0" + minute);
    } else {
      owner.timeText.setText(hour + ":" + minute);
    }
  }
}
