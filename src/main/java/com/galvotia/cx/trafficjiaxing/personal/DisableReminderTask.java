/*
 * Runnable that asks the reminder adapter to set a reminder's server state to 0 using the item's
 * "Id"; it carries no result back itself.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import java.util.HashMap;

//不在提醒
class DisableReminderTask implements Runnable {

    private final HashMap item;
    final ReminderToggleListener owner;

    DisableReminderTask(ReminderToggleListener refreshListener, HashMap hashmap) {
        owner = refreshListener;
        item = hashmap;
    }

    public void run() {
        owner.owner.updateNotificationState(0, (String) item.get("Id"));
    }
}
