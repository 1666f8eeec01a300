package com.galvotia.cx.trafficjiaxing.personal;

import java.util.HashMap;

class IdTypeZeroRunnable implements Runnable {
	private final HashMap map;
	final ItemActionHandler owner;

	IdTypeZeroRunnable(ItemActionHandler actionHandler, HashMap hashmap) {
		owner = actionHandler;
		map = hashmap;
	}

	public void run() {
		owner.host.handleAction(0, (String) map.get("Id"), owner.host.target);
	}
}
