/*
 * Handles the choice from the long-press menu for get-off reminders. Only the first item shows the
 * progress dialog and starts a deletion thread; other choices are ignored.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.DialogInterface;

class BusDownDeleteDialogListener implements DialogInterface.OnClickListener {
  final ArriveTipItemLongClickListener parent;
  private final int position;

  BusDownDeleteDialogListener(final ArriveTipItemLongClickListener longClickListener,
      final int i) {
    parent = longClickListener;
    position = i;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    switch (which) {
      case 0:
        parent.owner.showProgressDialog("删除提醒中");
        try {
          new Thread(new BusDownDeleteRunnable(this, position)).start();
        } catch (final Exception e) {
          // do nothing
        }
        break;
      default:
    }
  }
}
