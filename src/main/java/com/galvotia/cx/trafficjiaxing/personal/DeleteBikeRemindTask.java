/*
 * Deletes one bike reminder on the server by the "Id" of the entry at the given index in
 * tip.itemList, then reports the outcome to tip.handler.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.HashMap;

/**
 * 删除单车提醒(接口)
 */
class DeleteBikeRemindTask implements Runnable {
	final BikeTipDeleteDialogListener owner;
	private final int index;
	
	DeleteBikeRemindTask(BikeTipDeleteDialogListener owner, int index) {
		this.owner = owner;
		this.index=index;
	}
	@Override
	public void run() {
		//拼接url
		String str="&user="+MyApplication.currentPhone+"&key="+MyApplication.userKey;
		String branch="manager/user/notification/bike/"+(String) ((HashMap) owner.owner.tip.itemList.get(index)).get("Id")+"/"; 
		String response=HttpUtil.deleteWithCode(branch,"DeleteBikeRemindNotification", str);
		// Only the exact reply "success" counts; null or any other reply sends 104. pendingIndex
		// is set before 103 is sent so that the handler can read it.
		if("success".equals(response)){
			owner.owner.tip.pendingIndex=index;
			owner.owner.tip.handler.sendEmptyMessage(103);
		}
		else{
			owner.owner.tip.handler.sendEmptyMessage(104);
		}
		
		
	}
	
}
