/*
 * Dialog button handler that closes the whole Suggest screen by calling finish on it, rather than
 * just the dialog.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener{

	final Suggest suggest;
	
	FinishClickListener(Suggest suggest){
		this.suggest = suggest;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		suggest.finish();
	}
	
}
