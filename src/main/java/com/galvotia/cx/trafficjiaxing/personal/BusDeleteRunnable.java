/*
 * Deletes one bus reminder on the server from a worker thread. The id comes from the owner's
 * listData row at the stored position, and the user and key are sent as extra parameters. The
 * result is reported through the owner's handler.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.HashMap;

class BusDeleteRunnable implements Runnable {
  final BusDeleteDialogListener parent;
  private final int position;

  BusDeleteRunnable(final BusDeleteDialogListener dialogListener, final int i) {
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
        HttpUtil.deleteWithCode("manager/user/notification/bus/" + item.get("Id") + "/",
            "DeleteBusRemindNotification", params);
    // Only the exact text "success" counts; null or anything else posts 105.
    if ("success".equals(result)) {
      // deleteIndex is set before 104 is posted, so the handler can read which row was removed.
      parent.parent.owner.deleteIndex = position;
      parent.parent.owner.handler.sendEmptyMessage(104);
    } else {
      parent.parent.owner.handler.sendEmptyMessage(105);
    }
  }
}
