/*
 * Handles the choice from the long-press menu for bus reminders. Only the first item starts a
 * deletion.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.DialogInterface;

class BusDeleteDialogListener implements DialogInterface.OnClickListener {
  final ArriveTipItemLongClickListener2 parent;
  private final int position;

  BusDeleteDialogListener(final ArriveTipItemLongClickListener2 longClickListener,
      final int i) {
    parent = longClickListener;
    position = i;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    switch (which) {
      // It shows the progress dialog and then deletes on a worker thread.
      case 0:
        parent.owner.showProgressDialog("删除提醒中");
        try {
          new Thread(new BusDeleteRunnable(this, position)).start();
        } catch (final Exception e) {
          // do nothing
        }
        break;
      // Every other menu choice does nothing.
      default:
    }
  }
}
