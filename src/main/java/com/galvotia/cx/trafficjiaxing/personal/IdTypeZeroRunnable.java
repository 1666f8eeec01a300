/*
 * Runs the owner's adapter updateRemindState with state 0, the map's "Id" string and the adapter's
 * current type.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import java.util.HashMap;

class IdTypeZeroRunnable implements Runnable {
	private final HashMap map;
	final ReminderToggleClickListener owner;

	IdTypeZeroRunnable(ReminderToggleClickListener actionHandler, HashMap hashmap) {
		owner = actionHandler;
		map = hashmap;
	}

	public void run() {
		owner.adapter.updateRemindState(0, (String) map.get("Id"), owner.adapter.type);
	}
}
