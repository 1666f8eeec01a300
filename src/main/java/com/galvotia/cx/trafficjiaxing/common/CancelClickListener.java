/*
 * Positive-button handler for the scan-content dialog in CodeActivityIndependent; a click only
 * cancels the dialog and leaves the activity open.
 */
package com.galvotia.cx.trafficjiaxing.common;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener
{
	final CodeActivityIndependent activity;
	CancelClickListener(CodeActivityIndependent activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int position)
	{
		dialog.cancel();
	}
}
