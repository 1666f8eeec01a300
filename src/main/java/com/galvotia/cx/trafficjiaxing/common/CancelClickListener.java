package com.galvotia.cx.trafficjiaxing.common;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener
{
	final CodeActivityIndependent activity;
	CancelClickListener(CodeActivityIndependent paramCodeActivity)
	{
		this.activity = paramCodeActivity;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.cancel();
	}
}
