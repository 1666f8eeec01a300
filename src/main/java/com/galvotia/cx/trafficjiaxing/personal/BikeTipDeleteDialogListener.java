/*
 * Handles the choice made in the delete dialog for one reminder row, keeping the row position
 * chosen at long-press time.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.DialogInterface;

class BikeTipDeleteDialogListener implements android.content.DialogInterface.OnClickListener {
	final BikeTipItemLongClickListener owner;
	private final int position;

	BikeTipDeleteDialogListener(BikeTipItemLongClickListener biketipitemlongclicklistener, int i) {
		owner = biketipitemlongclicklistener;
		position = i;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		switch (i) {
		default:
			break;

		// Only the first option acts: it shows a progress dialog and runs DeleteBikeRemindTask for
		// that position on a new thread; other options do nothing.
		case 0:
			owner.tip.showProgressDialog("删除提醒中");
			try {
				(new Thread(new DeleteBikeRemindTask(this, position))).start();
			} catch (Exception e) {
				;
			}
			break;
		}
	}
}
