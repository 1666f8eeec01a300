/*
 * Runnable that asks the reminder adapter to set a reminder's server state to 1 using the item's
 * "Id"; results reach the screen through the adapter's handler messages.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import java.util.HashMap;

class EnableReminderTask implements Runnable {

    final ReminderToggleListener owner;
    private final HashMap item;

    EnableReminderTask(ReminderToggleListener reminderToggleListener, HashMap hashmap) {
        owner = reminderToggleListener;
        item = hashmap;
    }

    public void run() {
        owner.owner.updateNotificationState(1, (String) item.get("Id"));
    }
}
