package com.galvotia.cx.trafficjiaxing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

/**
 * Registers itself on the given context for every action in the list; the owner unregisters it.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	public MyBroadcastReceiver(Context context, List<String> actions) {
		super();
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		// Registration happens in the constructor. An empty list still registers a filter that
		// matches no action.
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
