package com.galvotia.cx.trafficjiaxing.personal;

import java.util.HashMap;

class IdTypeOneRunnable implements Runnable {
	private final HashMap map;
	final ItemActionHandler owner;

	IdTypeOneRunnable(ItemActionHandler actionHandler, HashMap hashmap) {
		owner = actionHandler;
		map = hashmap;
	}

	public void run() {
		owner.host.handleAction(1, (String) map.get("Id"), owner.host.target);
	}
}
