/*
 * Dialog button handler whose click only dismisses the dialog it belongs to, leaving the held
 * OffMap screen untouched.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{
	
	final OffMap offMap;
	
	DismissClickListener (OffMap offMap){
		this.offMap = offMap;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
