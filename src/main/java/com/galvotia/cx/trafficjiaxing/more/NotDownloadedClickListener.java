package com.galvotia.cx.trafficjiaxing.more;

import android.content.DialogInterface;

/**
 * 标识为未下载状态
 *
 */
class NotDownloadedClickListener implements DialogInterface.OnClickListener{
	
	final OffMap offMap;
	
	NotDownloadedClickListener(OffMap offMap){
		this.offMap = offMap;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// remove(334) with an int literal removes by index if offItems is a List, not the element
		// 334.
		offMap.offItems.remove(334);
		offMap.statusView.setText("未下载");
		dialog.dismiss();
	}
	
}
