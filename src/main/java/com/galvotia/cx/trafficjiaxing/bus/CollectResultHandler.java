/*
 * Turns the result of a collect action into a toast on the host activity: message 0 reports
 * success, -1 reports failure, and any other what value is ignored.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Handler;
import android.os.Message;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

/**
 * 类名：CollectResultHandler 功能：根据收藏结果显示提示
 */
class CollectResultHandler implements Handler.Callback {

	final BusActivity activity;

	CollectResultHandler(BusActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			CommonUtils.showToast(activity.hostActivity, "收藏成功");
			break;
		case -1:
			CommonUtils.showToast(activity.hostActivity, "收藏失败");
			break;
		}
		return false;
	}
}
