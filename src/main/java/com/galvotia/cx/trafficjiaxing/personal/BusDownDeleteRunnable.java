/*
 * Deletes one get-off reminder on the server from a worker thread. It uses the busdown path with
 * the Id from the owner's listData at the stored position, and reports through the owner's
 * handler.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.HashMap;

class BusDownDeleteRunnable implements Runnable {
  final BusDownDeleteDialogListener parent;
  private final int position;

  BusDownDeleteRunnable(final BusDownDeleteDialogListener dialogListener, final int i) {
    parent = dialogListener;
    position = i;
  }

  @Override
  public void run() {
    HashMap<String, String> item;
    String params;
    params = "";
    params = params + "&user=" + MyApplication.currentPhone;
    params = params + "&key=" + MyApplication.userKey;
    item = parent.parent.owner.listData.get(position);
    final String result =
        HttpUtil.deleteWithCode("manager/user/notification/busdown/" + item.get("Id") + "/",
            "DeleteBusDownRemindNotification", params);
    // Any result other than exactly "success", null included, posts 105.
    if ("success".equals(result)) {
      // The index is stored before 104 is sent so the handler knows which row was removed.
      parent.parent.owner.deleteIndex = position;
      parent.parent.owner.handler.sendEmptyMessage(104);
    } else {
      parent.parent.owner.handler.sendEmptyMessage(105);
    }
  }
}
