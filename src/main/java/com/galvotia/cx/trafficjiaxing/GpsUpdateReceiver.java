/*
 * Broadcast receiver built for a GpsService from lists of actions and filters. After the base
 * class handles the intent, it compares the filter list with an action string, and neither outcome
 * runs any code.
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.Context;
import android.content.Intent;

import java.util.List;

class GpsUpdateReceiver extends MyBroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (filters.equals("galvotia.yl.updateGps")) {
		}
	}

	final GpsService service;

	private final List filters;

	GpsUpdateReceiver(GpsService service2, Context context,
			List actions, List filters2) {
		super(context, actions);
		this.service = service2;
		this.filters = filters2;
	}
}
