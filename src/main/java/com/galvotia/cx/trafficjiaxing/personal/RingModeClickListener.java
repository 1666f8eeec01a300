package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.widget.ConfirmDialog;

/**
 * Handles a click in the reminder type dialog: sets the reminder label according to
 * PersonalMenuConfig.bikeRingType, then closes the dialog.
 */
class RingModeClickListener implements View.OnClickListener {
  final PersonBikeReturn owner;
  private final ConfirmDialog dialog;

  RingModeClickListener(final PersonBikeReturn activity, final ConfirmDialog confirmDialog) {
    owner = activity;
    dialog = confirmDialog;
  }

  @Override
  public void onClick(final View v) {
    // Any bikeRingType other than 0 or 1 leaves the label unchanged, but the dialog still closes.
    if (PersonalMenuConfig.bikeRingType == 0) {
      owner.ringType.setText("\u94c3\u58f0");
    } else if (PersonalMenuConfig.bikeRingType == 1) {
      owner.ringType.setText("\u94c3\u58f0\u548c\u9707\u52a8");
    }
    dialog.dismiss();
  }
}
