/*
 * Dialog button handler that marks an offline map as not downloaded: it drops one entry from
 * OffMap's offlineMap, resets the status label, then closes the dialog.
 */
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
		offMap.offlineMap.remove(334);
		offMap.statusTextView.setText("未下载");
		dialog.dismiss();
	}
	
}
