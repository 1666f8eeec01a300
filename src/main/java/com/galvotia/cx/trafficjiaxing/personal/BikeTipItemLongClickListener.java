/*
 * Long press on a reminder row shows a dialog listing deleteOptions, wired to a delete listener
 * for that row.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;
import android.widget.AdapterView;

class BikeTipItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final PersonalBikeTip tip;

	BikeTipItemLongClickListener(PersonalBikeTip personalbiketip) {
		tip = personalbiketip;
	}

	public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		(new android.app.AlertDialog.Builder(tip)).setItems(tip.deleteOptions, new BikeTipDeleteDialogListener(this, i))
				.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
