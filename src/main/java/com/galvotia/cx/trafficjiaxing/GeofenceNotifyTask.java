package com.galvotia.cx.trafficjiaxing;

/**
 * Checks one bus-arrival reminder against the server, off the receiver's thread.
 */
class GeofenceNotifyTask implements Runnable {

	final LocationBroadcastReceiver receiver;
	private final int position;

	GeofenceNotifyTask(LocationBroadcastReceiver receiver, int position) {
		super();
		this.receiver = receiver;
		this.position = position;
	}

	public void run() {
		// position is fixed when the task is built and passed on unchanged.
		receiver.activity.checkArrivalDistance(position);
	}
}
