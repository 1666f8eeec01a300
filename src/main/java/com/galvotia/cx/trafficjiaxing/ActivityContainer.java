/*
 * Keeps one shared list of activities so they can be finished together, trimmed or popped.
 * getInstance creates that instance lazily on first use. Callers register each activity with
 * addActivity, and finishAll, finishSurplus and popActivity then act on the same list.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ActivityContainer extends Application {

	private List<Activity> activities = new LinkedList<Activity>();
	private static ActivityContainer	instance;

	private ActivityContainer() {}

	public static ActivityContainer getInstance() {
		if (instance == null) {
			instance = new ActivityContainer();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * Finishes the activities after the first one until at most five remain.
	 */
	public void finishSurplus() {
		int size = activities.size();
		for (int i=5;i<size;i++) {
			// Index 1 is used on every pass because the list shifts left after each removal, so
			// the first activity always stays.
			activities.get(1).finish();
			activities.remove(1);
		}
	}

	/**
	 * Removes only the last entry from the list; it does not call finish on that activity.
	 */
	public synchronized void popActivity() {
		int size = activities.size() - 1;
		if (size >= 0) {
			activities.remove(size);
		}
	}

}
