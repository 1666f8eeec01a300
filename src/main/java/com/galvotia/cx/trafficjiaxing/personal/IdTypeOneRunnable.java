/*
 * Runs the owner's adapter updateRemindState with state 1, the map's "Id" string and the adapter's
 * current type.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import java.util.HashMap;

class IdTypeOneRunnable implements Runnable {
	private final HashMap map;
	final ReminderToggleClickListener owner;

	IdTypeOneRunnable(ReminderToggleClickListener actionHandler, HashMap hashmap) {
		owner = actionHandler;
		map = hashmap;
	}

	public void run() {
		owner.adapter.updateRemindState(1, (String) map.get("Id"), owner.adapter.type);
	}
}
