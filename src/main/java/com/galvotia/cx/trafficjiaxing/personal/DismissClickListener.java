/*
 * Closes the given ConfirmDialog when clicked. The held activity is not used here.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.widget.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {
  final PersonBikeReturn owner;
  private final ConfirmDialog dialog;

  DismissClickListener(final PersonBikeReturn activity, final ConfirmDialog confirmDialog) {
    owner = activity;
    dialog = confirmDialog;
  }

  @Override
  public void onClick(final View v) {
    dialog.dismiss();
  }
}
